/*
 * Hosts the game engine activity and forwards every lifecycle, result, permission, configuration,
 * focus and state-saving callback to the channel from QcSmallApi.getChannel(), passing itself as
 * the activity. Each override calls super first, so the engine has handled the event before the
 * channel sees it; back press is the one exception. The channel is looked up on every call rather
 * than held in a field.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.qc.qcsmallsdk.QcSmallApi;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主界面：每个生命周期回调都交给渠道。
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The channel gets the Bundle exactly as passed, which is null on a fresh start, so it
        // must handle both cases.
        QcSmallApi.getChannel().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        QcSmallApi.getChannel().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QcSmallApi.getChannel().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QcSmallApi.getChannel().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QcSmallApi.getChannel().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QcSmallApi.getChannel().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QcSmallApi.getChannel().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QcSmallApi.getChannel().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are passed through unchanged, so the channel must tell its own
        // requests apart from the engine's.
        QcSmallApi.getChannel().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QcSmallApi.getChannel().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QcSmallApi.getChannel().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        QcSmallApi.getChannel().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        QcSmallApi.getChannel().onSaveInstanceState(this, outState);
    }

    @Override
    public void onBackPressed() {
        // The channel runs first, before super may finish the activity, so it still acts on a live
        // activity.
        QcSmallApi.getChannel().onBackPressed(this);
        super.onBackPressed();
    }
}
