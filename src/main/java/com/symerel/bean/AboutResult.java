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

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }

}
