/*
 * Holds the answer to the update check: data carries the server's verdict and the newer version's
 * details, and AppUpdateUtils reads it once the request succeeds. Every flag arrives as a string
 * compared with "1", so a null or any other value counts as no.
 */
package com.lorvavo.commonui.entity;

import com.lorvavo.httplibrary.model.BaseEntity;

/**
 * 升级检测返回
 * is_update "1" when a newer version is out.
 */
public class UpgradeRes extends BaseEntity {
    /**
     * Null when the server sends no data object; the reader then treats the check as up to date.
     */
    private Upgrade data;

    public Upgrade getData() {
        return data;
    }

    public void setData(Upgrade data) {
        this.data = data;
    }

    public static class Upgrade {
        private String is_update;
        private String version;
        /**
         * An integer, unlike version, and the value that AppUpdateUtils stores as the newest known
         * version.
         */
        private int version_code;
        private String url;
        private String content;
        /**
         * Only "1" makes the update mandatory: AppUpdateUtils then leaves out the "later" button
         * on a dialog that cannot be cancelled.
         */
        private String is_force;

        public String getIs_update() {
            return is_update;
        }

        public void setIs_update(String is_update) {
            this.is_update = is_update;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIs_force() {
            return is_force;
        }

        public void setIs_force(String is_force) {
            this.is_force = is_force;
        }
    }
}
