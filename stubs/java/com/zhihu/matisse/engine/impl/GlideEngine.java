package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

/** Part of the Matisse stand-in (see com.zhihu.matisse.Matisse): the Glide thumbnail loader. */
public class GlideEngine implements ImageEngine {
}
