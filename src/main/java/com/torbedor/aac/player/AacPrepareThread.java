/*
 * Runs data-source preparation for an AacDecoder on its own thread and reports the outcome to a
 * listener. run attaches the data source to the decoder and calls prepareDataSource, then, holding
 * the object's lock, either builds and reports an AacError or notifies the data source and the
 * listener of success. cancel takes the same lock, so no callback follows once it returns. The
 * listener must be set before start, because run calls it without a null check.
 */
package com.torbedor.aac.player;

import com.torbedor.aac.datasource.AacDrmDataSource;
import com.torbedor.aac.datasource.AacNetDataSource;
import com.torbedor.aac.datasource.IAacDecodeDataSource;

public class AacPrepareThread extends Thread {

    private IAacDecodeDataSource mDataSource;

    private boolean mCancel;

    private AacDecoder mDecoder;

    private IPrepareListener mListener;

    private String mUrl;

    public interface IPrepareListener{
        void onPrepareComplete(AacPrepareThread aacPrepareThread);

        void onPrepareError(AacPrepareThread aacPrepareThread, AacError error);
    }

    public AacPrepareThread(AacDecoder decoder, IAacDecodeDataSource dataSource, String url) {
        mDataSource = dataSource;
        mDecoder = decoder;
        mUrl = url;
        setName("AacPrepareThread");
    }

    public void setPrepareLisetener(IPrepareListener listener){
        mListener = listener;
    }

    /**
     * Synchronized with run's reporting blocks, so a cancel either lands before the mCancel check
     * there or waits until the callback has finished.
     */
    public synchronized void cancel() {
        //置位后，run 结束时不再通知监听
        if(mDataSource != null){
            mDataSource.cancelRead();
        }
        mCancel = true;
    }

    @Override
    public void run() {
        boolean ret;

        mDecoder.setDataSource(mDataSource);
        ret = mDecoder.prepareDataSource();

        if(!ret){
            synchronized(this) {
                if(mCancel) {
                    return;
                }

                AacError error = null;
                // Without a data source, the failure is reported as waiting for network data.
                if(mDataSource == null) {
                    error = new AacError(EnumError.WAIT_NET_DATA);
                }else {
                    error = mDataSource.getReadAtError();
                    if(error == null) {
                        // When the data source reports no error of its own, && binds tighter than
                        // ||, so a network source (direct, or wrapped by a DRM source) gives
                        // WAIT_NET_DATA and any other source gives DATA_BAD.
                        if(mDataSource instanceof AacDrmDataSource
                                && ((AacDrmDataSource)mDataSource).getSrcDataSource() instanceof
                                AacNetDataSource
                                || mDataSource instanceof AacNetDataSource) {
                            error = new AacError(EnumError.WAIT_NET_DATA);
                        }else {
                            error = new AacError(EnumError.DATA_BAD);
                        }
                    }
                }

                if(error != null) {
                    error.mUrl = mUrl;
                }

                mListener.onPrepareError(this, error);
            }
            return;
        }

        synchronized(this) {
            if(mCancel) {
                return;
            }

            mDataSource.notifyPrepareOK();
            mListener.onPrepareComplete(this);
        }
    }
}
