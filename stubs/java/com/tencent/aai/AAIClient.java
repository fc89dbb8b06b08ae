// Stand-in for Tencent cloud ASR SDK's AAIClient: keeps the account values and the AAIImpl
// (field 鼾觛项塘灅荩钭蘸烞愯堣) that the app's recognition code drives.
package com.tencent.aai;

import android.content.Context;

import app.audio.picker.LinkHolder;

public class AAIClient {
    public final AAIImpl 鼾觛项塘灅荩钭蘸烞愯堣;

    public AAIClient(Context context, int appId, int projectId, String secretId, LinkHolder credentialProvider) {
        this.鼾觛项塘灅荩钭蘸烞愯堣 = new AAIImpl(appId, projectId, secretId, credentialProvider);
    }

    public void release() {
        鼾觛项塘灅荩钭蘸烞愯堣.鼾觛项塘灅荩钭蘸烞愯堣();
    }
}
