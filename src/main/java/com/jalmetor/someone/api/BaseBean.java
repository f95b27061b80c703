package com.jalmetor.someone.api;

/**
 * One answer of the server: data holds the AesUtil-encrypted JSON of the result.
 */
public class BaseBean {

    private boolean success;
    private int code;
    private String msg;
    /**
     * Encrypted JSON, to be decrypted with AesUtil.desEncrypt before parsing.
     */
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
