/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.selrevik.video.tv.utils

class ResourceHolder
