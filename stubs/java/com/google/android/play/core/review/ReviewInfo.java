// Stand-in for the Play In-App Review API: the ticket for one review flow.
package com.google.android.play.core.review;

public class ReviewInfo {
}
