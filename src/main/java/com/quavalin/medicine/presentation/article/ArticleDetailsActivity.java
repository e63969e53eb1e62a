/*
 * Declares an empty class in the article package with no members.
 */
package com.quavalin.medicine.presentation.article;

public class ArticleDetailsActivity {
}
