/*
 * Declares an empty class that carries no fields or behavior.
 */
package com.selrevik.video.tv.bean;

public class Footer {
}
