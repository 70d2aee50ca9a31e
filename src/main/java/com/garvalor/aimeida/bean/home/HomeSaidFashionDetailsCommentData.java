/*
 * Mutable holder for one comment: an int head value plus name, time and content strings. With no
 * constructor declared, Java supplies the implicit no-arg one, so instances start with null
 * strings and 0 until the setters or the public fields are written.
 */
package com.garvalor.aimeida.bean.home;

public class HomeSaidFashionDetailsCommentData {
   /**
    * Public like the other fields, so it can be written directly as well as through
    * setSaidFashionDetailsCommentHead.
    */
   public int saidFashionDetailsCommentHead;
   public String saidFashionDetailsCommentName;
   public String saidFashionDetailsCommentTime;
   public String saidFashionDetailsCommentContent;

    public int getSaidFashionDetailsCommentHead() {
        return saidFashionDetailsCommentHead;
    }

    public void setSaidFashionDetailsCommentHead(int saidFashionDetailsCommentHead) {
        this.saidFashionDetailsCommentHead = saidFashionDetailsCommentHead;
    }

    public String getSaidFashionDetailsCommentName() {
        return saidFashionDetailsCommentName;
    }

    public void setSaidFashionDetailsCommentName(String saidFashionDetailsCommentName) {
        this.saidFashionDetailsCommentName = saidFashionDetailsCommentName;
    }

    public String getSaidFashionDetailsCommentTime() {
        return saidFashionDetailsCommentTime;
    }

    public void setSaidFashionDetailsCommentTime(String saidFashionDetailsCommentTime) {
        this.saidFashionDetailsCommentTime = saidFashionDetailsCommentTime;
    }

    public String getSaidFashionDetailsCommentContent() {
        return saidFashionDetailsCommentContent;
    }

    public void setSaidFashionDetailsCommentContent(String saidFashionDetailsCommentContent) {
        this.saidFashionDetailsCommentContent = saidFashionDetailsCommentContent;
    }
}
