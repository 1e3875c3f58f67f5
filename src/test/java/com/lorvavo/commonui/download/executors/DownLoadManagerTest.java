/*
 * Drives DownLoadManager and DownLoadManager1, mostly through a local relay in front of
 * server.base() that can stall or break the first answer body at 512 bytes. Tests point
 * NetworkBaseModel.API_PROPERTY at the relay, register observers that log callback names into
 * told, and poll with waitFor. Relay threads share held, which lets only one answer per test be
 * held, gate, which releases it, and cut, which turns the hold into a drop.
 */
package com.lorvavo.commonui.download.executors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lorvavo.commonui.download.bean.DownLoadBean;
import com.lorvavo.commonui.download.uitl.DataBaseUtil;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.shishida.AppTest;

import org.junit.Test;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownLoadManagerTest extends AppTest {
    /** The heads of the requests that went through the relay. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Counts from 1, so the single countDown() in a test frees the held relay thread for good.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Written by observer callbacks and read by the polling test thread, hence a copy-on-write
     * list.
     */
    private final List<String> told = new CopyOnWriteArrayList<>();
    /** Whether the relay has held (or cut) an answer at its first half kilobyte. */
    private final AtomicBoolean held = new AtomicBoolean();
    /** Whether the relay drops the answer it holds, as a network that fails mid-way. */
    private boolean cut;

    /**
     * Builds a bean for cartoon 50; the title subtracts 500, so chapter 501 is titled 第1话 and 502
     * 第2话.
     */
    private static DownLoadBean chapter(int id) {
        DownLoadBean bean = new DownLoadBean();
        bean.uid = "10001";
        bean.cartoon_id = 50;
        bean.chapter_id = id;
        bean.chapter_title = "第" + (id - 500) + "话";
        return bean;
    }

    @Test
    public void chapterIsDownloadedPausedResumedAndUnpacked() throws Exception {
        ServerSocket relay = slowNetwork(server.base());
        System.setProperty(NetworkBaseModel.API_PROPERTY, "http://127.0.0.1:" + relay.getLocalPort());
        DownLoadBean bean = chapter(501);
        DownLoadManager manager = DownLoadManager.getInstance();
        manager.registerObserver("501", observer());
        manager.addDownloadTask(Collections.singletonList(bean));
        manager.startAllTask(Collections.singletonList(bean));
        // 512 is the relay's hold point, so the first answer body stops there and currentSize
        // settles at exactly 512.
        waitFor("the first half kilobyte", () -> bean.currentSize == 512 && told.contains("onProgress"));

        // Paused while the relay holds; the stored row must already show the paused state and the
        // 512 bytes.
        manager.pauseDownload(bean);
        DownLoadBean row = DataBaseUtil.getDownLoadById(50, 501);
        assertEquals(DownLoadManager.STATE_PAUSED, row.downloadState);
        assertEquals(512, row.currentSize);
        // Opening the gate frees the held relay thread; nothing resumes until onStop has been told
        // twice.
        gate.countDown();
        waitFor("the task to stop", () -> Collections.frequency(told, "onStop") == 2);

        // The resumed request must ask only for the rest, which the Range check on requests.get(1)
        // shows.
        manager.download(bean);
        File zip = new File(bean.getPath());
        File pages = new File(bean.getUzipPath());
        waitFor("the pages", () -> told.contains("onFinish") && !zip.exists() && new File(pages, "3.png").exists());
        // requests keeps request heads in arrival order: index 0 is the first try from byte 0,
        // index 1 the resume from byte 512.
        assertTrue(requests.get(0).contains("Range: bytes=0-"));
        assertTrue(requests.get(1).contains("Range: bytes=512-"));
        row = DataBaseUtil.getDownLoadById(50, 501);
        assertEquals(DownLoadManager.STATE_DOWNLOADED, row.downloadState);
        assertEquals(row.totalSize, row.currentSize);
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/images/banner_a.png")),
                Files.readAllBytes(new File(pages, "1.png").toPath()));
        assertEquals("told once of the end", 1, Collections.frequency(told, "onFinish"));
        // tell() writes 'off main' for a callback not on the main looper, so its absence shows all
        // callbacks ran there.
        assertFalse("told off the main thread", told.contains("off main"));
        relay.close();
    }

    @Test
    public void aChapterThatFailsHandsTheQueueOn() throws Exception {
        // Set before the relay starts, so the first held answer is dropped at 512 bytes instead of
        // waiting at the gate.
        cut = true;
        ServerSocket relay = slowNetwork(server.base());
        System.setProperty(NetworkBaseModel.API_PROPERTY, "http://127.0.0.1:" + relay.getLocalPort());
        // 499 is unknown to the server; 501's answer breaks off; 502 comes whole.
        List<DownLoadBean> chapters = Arrays.asList(chapter(499), chapter(501), chapter(502));
        DownLoadManager manager = DownLoadManager.getInstance();
        for (DownLoadBean bean : chapters) {
            manager.registerObserver(String.valueOf(bean.chapter_id), observer());
        }
        manager.addDownloadTask(chapters);
        manager.startAllTask(chapters);
        // Only 502 can finish, so this onFinish shows the queue moved on past both failures.
        waitFor("the last chapter", () -> told.contains("onFinish"));
        assertEquals(2, Collections.frequency(told, "onError"));
        assertEquals(DownLoadManager.STATE_ERROR, chapters.get(1).downloadState);
        assertEquals(DownLoadManager.STATE_DOWNLOADED, chapters.get(2).downloadState);
        relay.close();
    }

    @Test
    public void deletingTheRunningChapterStartsTheNext() throws Exception {
        ServerSocket relay = slowNetwork(server.base());
        System.setProperty(NetworkBaseModel.API_PROPERTY, "http://127.0.0.1:" + relay.getLocalPort());
        List<DownLoadBean> chapters = Arrays.asList(chapter(501), chapter(502));
        DownLoadManager manager = DownLoadManager.getInstance();
        manager.registerObserver("501", observer());
        manager.registerObserver("502", observer());
        manager.addDownloadTask(chapters);
        manager.startAllTask(chapters);
        waitFor("the first half kilobyte", () -> chapters.get(0).currentSize == 512);
        // 502's answer is not held, because held was already set by 501's, so it can run to the
        // end.
        manager.DeleteDownTask(chapters.get(0));
        waitFor("the next chapter", () -> told.contains("onFinish"));
        assertEquals(DownLoadManager.STATE_DOWNLOADED, chapters.get(1).downloadState);
        // Opened only now, to free the relay thread still holding 501's answer.
        gate.countDown();
        relay.close();
    }

    @Test
    public void theOtherManagerTakesThePartialAnswerAndPausesAStaleRow() {
        DownLoadBean bean = chapter(501);
        bean.downloadState = DownLoadManager1.STATE_NONE;
        DownLoadManager1 manager = DownLoadManager1.getInstance();
        manager.registerObserver("501", observer());
        manager.download(bean);
        waitFor("the chapter", () -> told.contains("onFinish"));
        DownLoadBean row = DataBaseUtil.getDownLoadById(50, 501);
        assertEquals(new File(bean.getPath()).length(), row.totalSize);

        // A row left downloading by a process that was stopped, paused with the screen's old bean.
        DownLoadBean stale = chapter(502);
        stale.downloadState = DownLoadManager1.STATE_DOWNLOADING;
        DataBaseUtil.insertDown(stale);
        // Pausing with a bean the manager never started must still move the stored row to paused.
        manager.pauseDownload(stale);
        assertEquals(DownLoadManager1.STATE_PAUSED, DataBaseUtil.getDownLoadById(50, 502).downloadState);
    }

    private DownLoadObserver observer() {
        return new DownLoadObserver() {
            private void tell(String what) {
                told.add(Looper.myLooper() == Looper.getMainLooper() ? what : "off main");
            }

            @Override public void onStart(DownLoadBean bean) { tell("onStart"); }
            @Override public void onPrepare(DownLoadBean bean) { tell("onPrepare"); }
            @Override public void onProgress(DownLoadBean bean) { tell("onProgress"); }
            @Override public void onStop(DownLoadBean bean) { tell("onStop"); }
            @Override public void onFinish(DownLoadBean bean) { tell("onFinish"); }
            @Override public void onError(DownLoadBean bean) { tell("onError"); }
            @Override public void onDelete(DownLoadBean bean) { tell("onDelete"); }
        };
    }

    /**
     * A relay to the server standing for a slow network: the first answer that reaches half a
     * kilobyte stops there until the gate opens, or ends there when the network is cut.
     */
    private ServerSocket slowNetwork(String target) throws IOException {
        // Port 0 lets the system pick a free port; binding to loopback keeps the relay local; 10
        // is the backlog.
        ServerSocket relay = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        URI server = URI.create(target);
        Thread accept = new Thread(() -> {
            try {
                // Each accepted connection gets its own upstream socket and one pump thread per
                // direction; the loop ends only when closing the relay makes accept() throw.
                while (true) {
                    Socket client = relay.accept();
                    Socket upstream = new Socket(server.getHost(), server.getPort());
                    pump(client.getInputStream(), upstream.getOutputStream(), requests, -1);
                    // Server to client: heads go to a throwaway list and the body may be held at
                    // byte 512; the line above passes requests on with no hold (-1).
                    pump(upstream.getInputStream(), client.getOutputStream(), new CopyOnWriteArrayList<>(), 512);
                }
            } catch (IOException closed) {
                // the test is over
            }
        });
        accept.setDaemon(true);
        accept.start();
        return relay;
    }

    /** Passes the bytes on, keeping each message's head (a connection may carry several). */
    private void pump(InputStream from, OutputStream to, List<String> heads, int holdFirst) {
        Thread thread = new Thread(() -> {
            try (InputStream in = new BufferedInputStream(from); OutputStream out = new BufferedOutputStream(to)) {
                StringBuilder head = new StringBuilder();
                int body = -1;
                int length = 0;
                int hold = holdFirst;
                int b;
                while ((b = in.read()) != -1) {
                    out.write(b);
                    if (body < 0) {
                        head.append((char) b);
                        // A blank line, CRLF CRLF, ends the head; it is saved and its
                        // Content-Length read case-insensitively.
                        if (head.length() > 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) {
                            heads.add(head.toString());
                            Matcher size = Pattern.compile("(?i)content-length: (\\d+)").matcher(head);
                            // A missing Content-Length counts as 0: the check below then resets at
                            // once, as for a message with no body.
                            length = size.find() ? Integer.parseInt(size.group(1)) : 0;
                            body = 0;
                        }
                    } else if (++body == hold && !held.getAndSet(true)) {
                        out.flush();
                        if (cut) {
                            // Returning closes both streams through try-with-resources, so the
                            // client sees the answer break off.
                            return;
                        }
                        gate.await();
                    }
                    if (body == length) {
                        // Reset for the next message on a kept-alive connection; hold becomes -1
                        // so only a connection's first message can be held.
                        head.setLength(0);
                        body = -1;
                        hold = -1;
                    }
                    // Flush whenever no input is waiting, so the last pieces do not sit in the
                    // buffer while the other side waits.
                    if (in.available() == 0) {
                        out.flush();
                    }
                }
            } catch (IOException | InterruptedException closed) {
                // the connection is over
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
