// Stand-in backend of this project (no real server can be had): the chapter downloads of the
// download manager, each chapter a zip of its pages made from the seed's images.
package com.lorvavo.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** GET /download?uid=&anthology_id= (and the same as a POST form): the chapter's zip, for a known user. */
final class DownloadApi extends Api {

    DownloadApi(StubServer server) {
        super(server);
        server.fileRoute("download", this::chapter);
    }

    /** The seeded chapter's pages, named 1.png, 2.png... in one zip. */
    private byte[] chapter(Store store, Map<String, String> form) {
        if (store.user(form.get("uid")) == null) {
            throw fail("403", "用户不存在");
        }
        JSONObject chapter = store.seed().getJSONArray("chapters").stream().map(o -> (JSONObject) o)
                .filter(o -> o.getString("anthology_id").equals(form.get("anthology_id"))).findFirst()
                .orElseThrow(() -> fail("404", "章节不存在"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            int page = 0;
            for (Object image : chapter.getJSONArray("pages")) {
                zip.putNextEntry(new ZipEntry(++page + ".png"));
                zip.write(server.file((String) image));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }
}
