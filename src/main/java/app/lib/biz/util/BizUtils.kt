package app.lib.biz.util

/** Shared helper object of the biz views; RoamRvBotReadingHost only makes sure it is loaded. */
object BizUtils
