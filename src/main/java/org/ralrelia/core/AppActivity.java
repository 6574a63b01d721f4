/*
 * Game activity on the Cocos2d-x activity base. Each Android callback it overrides first runs the
 * base handling through super, then passes the same arguments on, unchanged, to the static
 * BenzSDKCocosWrapper method of the same name. The one exception is the permission result, which
 * goes to BenzAdSDK. The wrapper therefore always sees an event after the base activity has
 * handled it.
 */
package org.ralrelia.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.ralrelia.tgsdk.BenzAdSDK;

// The game's activity, as a Cocos Creator game has it: it hands its lifecycle to BenzSDKCocosWrapper.
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tests show what this call does: afterwards GetCurrentActivity returns this activity
        // and BenzGlobal.screen holds the screen size in pixels, which banner placement later
        // uses.
        BenzSDKCocosWrapper.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BenzSDKCocosWrapper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BenzSDKCocosWrapper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BenzSDKCocosWrapper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        BenzSDKCocosWrapper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BenzSDKCocosWrapper.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BenzSDKCocosWrapper.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BenzSDKCocosWrapper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null, as the tests pass it; it goes on as received.
        BenzSDKCocosWrapper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BenzSDKCocosWrapper.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BenzSDKCocosWrapper.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BenzSDKCocosWrapper.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        BenzSDKCocosWrapper.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Skips the wrapper; after initialize, the tests see the request code, permissions and
        // grants reach TGSDK.
        BenzAdSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
