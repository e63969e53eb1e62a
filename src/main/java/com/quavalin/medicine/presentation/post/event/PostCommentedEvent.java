/*
 * Carries the id of a post that received a comment.
 */
package com.quavalin.medicine.presentation.post.event;

public class PostCommentedEvent {

    public long postId;

    public PostCommentedEvent(long postId){
        this.postId = postId;
    }

}
