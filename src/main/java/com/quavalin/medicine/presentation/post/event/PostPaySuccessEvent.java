/*
 * Carries the id of an article whose payment succeeded.
 */
package com.quavalin.medicine.presentation.post.event;

public class PostPaySuccessEvent {

    public long  articleId;

    public PostPaySuccessEvent(long articleId) {
        this.articleId = articleId;
    }
}
