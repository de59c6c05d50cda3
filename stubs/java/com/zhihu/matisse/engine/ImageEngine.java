package com.zhihu.matisse.engine;

/** Part of the Matisse stand-in (see com.zhihu.matisse.Matisse): the thumbnail loader type. */
public interface ImageEngine {
}
