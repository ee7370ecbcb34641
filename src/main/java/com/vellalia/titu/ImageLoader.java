package com.vellalia.titu;

/**
 * Kept by the list adapters; Picasso loads their pictures.
 */
public class ImageLoader {
}
