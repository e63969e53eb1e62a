/*
 * Carries the id of a post that was liked.
 */
package com.quavalin.medicine.presentation.post.event;

public class PostLikedEvent {

    public long postId;

    public PostLikedEvent(long postId) {
        this.postId = postId;
    }
}
