/*
 * Serializable record of a saved prompt result; string fields start empty rather than null and
 * both times start at zero.
 */
package com.velbedor.duck.baseutils.utils;

import java.io.Serializable;

public final class SavedPromptRecord implements Serializable {
    public String id = "";
    public String templateId = "";
    public String templateName = "";
    public String templateSubtitle = "";
    public String promptId = "";
    public String result = "";
    public long createTime;
    public long savedTime;
}
