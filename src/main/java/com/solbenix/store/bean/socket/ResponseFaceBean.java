/*
 * A socket reply: code 0 on success (10000/20011 login gone, 30001 membership, 30002 points) and
 * data. data.status is START, TRAN or SGRE; data.result holds one MID (partial) or FIN (final)
 * piece of text, spoken audio, or a conversation's id and summary status. DataDTO is also the line
 * the lists show and CacheHelper stores as JSON, so it carries display state too.
 */
package com.solbenix.store.bean.socket;

public class ResponseFaceBean {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {

        private String status;
        private ResultDTO result;
        private boolean clickSrc;
        private int textSize;

        public DataDTO(ResultDTO result, String status) {
            this.result = result;
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public ResultDTO getResult() {
            return result;
        }

        public boolean isClickSrc() {
            return clickSrc;
        }

        public void setClickSrc(boolean clickSrc) {
            this.clickSrc = clickSrc;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        /**
         * audio is base64 16 kHz mono 16-bit PCM; play is set on the device for lines heard
         * from screen audio.
         */
        public static class ResultDTO {

            private String type;
            private String src;
            private String dst;
            private String audio;
            private String conversationId;
            private int summaryStatus;
            private String summaryStatusName;
            private boolean play;

            public ResultDTO(String src, String dst, String type) {
                this.src = src;
                this.dst = dst;
                this.type = type;
            }

            public String getType() {
                return type;
            }

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            public String getDst() {
                return dst;
            }

            public void setDst(String dst) {
                this.dst = dst;
            }

            public String getAudio() {
                return audio;
            }

            public String getConversationId() {
                return conversationId;
            }

            public int getSummaryStatus() {
                return summaryStatus;
            }

            public String getSummaryStatusName() {
                return summaryStatusName;
            }

            public boolean isPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }
        }
    }
}
