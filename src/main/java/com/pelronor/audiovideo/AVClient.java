/*
 * Keeps one shared instance that stores two callback references, an ITrtcListener and an
 * IVlistener, which callers set and read through it.
 */
package com.pelronor.audiovideo;

/**
 * 连接请求、房间通知相关
 */
public class AVClient {

    public ITrtcListener listener;

    private static AVClient client;

    private AVClient(){

    }

    /**
     * Takes the class lock on every call, creating the instance on first use.
     */
    public static AVClient getInstance(){
        synchronized (AVClient.class) {
            if (client == null) {
                client = new AVClient();
            }
        }

        return client;
    }


    public void setListener(ITrtcListener listener){
        this.listener = listener;
    }





    public IVlistener iVlistener;

    public IVlistener getiVlistener() {
        return iVlistener;
    }

    public void setiVlistener(IVlistener iVlistener) {
        this.iVlistener = iVlistener;
    }
}
