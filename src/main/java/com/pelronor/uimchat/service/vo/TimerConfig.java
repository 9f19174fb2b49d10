/*
 * Groups the interval settings for several recurring timers, with one IntervalTimeConfig each for
 * offline message pulls, online user pulls, read receipts, receive receipts and a common case.
 * Nothing in this class reads the settings or computes a delay; it only stores them. The accessors
 * are named getGetX and setGetX because two of the fields themselves begin with "get".
 */
package com.pelronor.uimchat.service.vo;

/**
 *
 * 当timer想做版本控制时，参考此类
 */

public class TimerConfig {

    private long version = 0;//此值暂时无用 需要时使用下

    /**
     * Each of the five IntervalTimeConfig fields stays null until its setter runs, so callers that
     * need the defaults must build a new IntervalTimeConfig themselves.
     */
    private IntervalTimeConfig getOfflineMsgIntervalTime;//拉取离线消息间隔

    private IntervalTimeConfig getOnlineUserIntervalTime;//拉取在线用户列表间隔

    private IntervalTimeConfig sendMsgReadIntervalTime;//发送已读回执间隔

    private IntervalTimeConfig sendMsgReceiveIntervalTime;//发送成功回执间隔

    private IntervalTimeConfig commonIntervalTime;//通用间隔

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public IntervalTimeConfig getGetOfflineMsgIntervalTime() {
        return getOfflineMsgIntervalTime;
    }

    public IntervalTimeConfig getGetOnlineUserIntervalTime() {
        return getOnlineUserIntervalTime;
    }

    public IntervalTimeConfig getSendMsgReadIntervalTime() {
        return sendMsgReadIntervalTime;
    }

    public IntervalTimeConfig getSendMsgReceiveIntervalTime() {
        return sendMsgReceiveIntervalTime;
    }

    public IntervalTimeConfig getCommonIntervalTime() {
        return commonIntervalTime;
    }

    public void setGetOfflineMsgIntervalTime(IntervalTimeConfig getOfflineMsgIntervalTime) {
        this.getOfflineMsgIntervalTime = getOfflineMsgIntervalTime;
    }

    public void setGetOnlineUserIntervalTime(IntervalTimeConfig getOnlineUserIntervalTime) {
        this.getOnlineUserIntervalTime = getOnlineUserIntervalTime;
    }

    public void setSendMsgReadIntervalTime(IntervalTimeConfig sendMsgReadIntervalTime) {
        this.sendMsgReadIntervalTime = sendMsgReadIntervalTime;
    }

    public void setSendMsgReceiveIntervalTime(IntervalTimeConfig sendMsgReceiveIntervalTime) {
        this.sendMsgReceiveIntervalTime = sendMsgReceiveIntervalTime;
    }

    public void setCommonIntervalTime(IntervalTimeConfig commonIntervalTime) {
        this.commonIntervalTime = commonIntervalTime;
    }






    /**
     * Holds four bounds that start from the field defaults when built with the no-arg constructor,
     * or are all overwritten when built with the four-argument one.
     */
    public static class IntervalTimeConfig {

        /**
         * The defaults are written as a count times 1000, for example min = 50 * 1000 = 50000 and
         * random = 5 * 1000 = 5000.
         */
        private long min = 50 * 1000;
        private long random = 5 * 1000;
        /**
         * resumeMin works out to 0 * 1000 = 0, while resumeRandom is 60 * 1000 = 60000.
         */
        private long resumeMin = 0 * 1000;
        private long resumeRandom = 60 * 1000;

        public IntervalTimeConfig() {
        }

        /**
         * Takes the values as given, with no checks for negative numbers or for min and resumeMin
         * ordering.
         */
        public IntervalTimeConfig(long min, long random, long resumeMin, long resumeRandom) {
            this.min = min;
            this.random = random;
            this.resumeMin = resumeMin;
            this.resumeRandom = resumeRandom;
        }

        public void setMin(long min) {
            this.min = min;
        }

        public void setRandom(long random) {
            this.random = random;
        }

        public void setResumeMin(long resumeMin) {
            this.resumeMin = resumeMin;
        }

        public void setResumeRandom(long resumeRandom) {
            this.resumeRandom = resumeRandom;
        }

        public long getMin() {
            return min;
        }

        public long getRandom() {
            return random;
        }

        public long getResumeMin() {
            return resumeMin;
        }

        public long getResumeRandom() {
            return resumeRandom;
        }
    }
}
