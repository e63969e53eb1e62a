/*
 * Describes one selectable option with an id, a score, a title, a position index and a selected
 * flag.
 */
package com.quavalin.medicine.data.model;

public class SkinIssueOption {
    private long id;
    private int score;
    private String title;
    private int topIndex;
    /**
     * Defaults to false and is changed only through setSelected. Nothing here clears other options
     * when this one is selected.
     */
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public void setTopIndex(int topIndex) {
        this.topIndex = topIndex;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
