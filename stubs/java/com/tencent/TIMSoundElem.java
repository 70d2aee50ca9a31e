// Stand-in for TIMSoundElem (Tencent IM SDK), written for this project from its callers; not the vendor's code.
package com.tencent;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TIMSoundElem extends TIMElem {
    static final int ERR_FILE = 6004;

    private byte[] data;
    private String path;
    private long duration;

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /** The sound's bytes: those given, else read from its path. */
    public void getSound(TIMValueCallBack<byte[]> cb) {
        try {
            // Nothing is downloaded here: bytes come from setData or the local file, while the SDK
            // fetches a received sound from its servers.
            cb.onSuccess(data != null ? data : readFile(path));
        } catch (IOException e) {
            cb.onError(ERR_FILE, e.toString());
        }
    }

    static byte[] readFile(String path) throws IOException {
        if (path == null) throw new IOException("no file path");
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
