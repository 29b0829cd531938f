/*
 * Application subclass that adds nothing and takes all its behavior from QcSmallApplication.
 */
package org.cocos2dx.javascript;

import com.qc.qcsmallsdk.QcSmallApplication;

public class LongRuiApplication extends QcSmallApplication {
}
