package com.ixrotro.pay.bean;

/**
 * Gson target of the mini-program JSON the page hands to toLogin:
 * {"miniProgramId": original id, "programType": 0 release / 1 test / 2 preview, "path": page path}.
 */
public class MiniProgramStartBean {

    private String miniProgramId;
    private int programType;
    private String path;

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public int getProgramType() {
        return programType;
    }

    public String getPath() {
        return path;
    }
}
