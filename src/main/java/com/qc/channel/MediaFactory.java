/*
 * Gives a new QcMediaApi on every call; no instance is kept or shared.
 */
package com.qc.channel;

import com.qc.qcsmallsdk.QcMediaApi;

/**
 * 媒体上报实例的创建
 */
public class MediaFactory {

    public static QcMediaApi createMediaApi() {
        return new QcMediaApi();
    }
}
