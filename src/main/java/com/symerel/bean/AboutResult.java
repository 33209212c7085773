package com.symerel.bean;

/**
 * Payload of about_us: the article shown on the about page.
 */
public class AboutResult {
    /** HTML text */
    private String article_content;

    public String getArticle_content() {
        return article_content;
    }

}
