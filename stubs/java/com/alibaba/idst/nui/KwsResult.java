// Stand-in for Alibaba NUI speech SDK's KwsResult (keyword spotting; never produced here).
package com.alibaba.idst.nui;

public class KwsResult {
    public String kws;
}
