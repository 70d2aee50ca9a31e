// Stand-in for TIMFileElem (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

import java.io.IOException;

public class TIMFileElem extends TIMElem {
    private String path;
    private String fileName;

    public void setPath(String path) {
        this.path = path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    /** Reads the file's bytes from its path. */
    public void getFile(TIMValueCallBack<byte[]> cb) {
        try {
            cb.onSuccess(TIMSoundElem.readFile(path));
        } catch (IOException e) {
            cb.onError(TIMSoundElem.ERR_FILE, e.toString());
        }
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }
}
