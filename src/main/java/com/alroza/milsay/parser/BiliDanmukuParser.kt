/*
 * Walks the XML with a pull parser and builds one item per complete d element. A start tag opens
 * the current item, text events fill it, and the end tag commits it to the result. The single item
 * variable is the only state shared across events.
 */
package com.alroza.milsay.parser

import android.util.Xml
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.StringReader

/**
 * 解析 B 站格式的弹幕 XML：每个 <d p="秒,类型,..."> 元素为一条弹幕，其文字为元素内容。
 * 数据有误时，列表止于最后一个完整的元素。
 */
class BiliDanmukuParser : BaseDanmakuParser() {
    override fun parse(): IDanmakus {
        val result = Danmakus()
        // With no data source, or data that is not a String, an empty list comes back.
        val xml = mDataSource?.data() as? String ?: return result
        val parser = Xml.newPullParser()
        parser.setInput(StringReader(xml))
        var item: BaseDanmaku? = null
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                when (parser.eventType) {
                    XmlPullParser.START_TAG -> if (parser.name == "d") {
                        val values = parser.getAttributeValue(null, "p")?.split(",") ?: emptyList()
                        // The second comma field is the type; when it is missing or not an
                        // integer, type 1 is used.
                        item = BaseDanmaku(values.getOrNull(1)?.toIntOrNull() ?: 1)
                        // The first field is in seconds and is stored in milliseconds, e.g. "12.5"
                        // gives 12500; when it is missing or bad, the time is 0.
                        item.setTime(((values.getOrNull(0)?.toFloatOrNull() ?: 0f) * 1000).toLong())
                    }
                    // Text outside a d element finds item null and is dropped; if one element
                    // yields several text events, the last one wins.
                    XmlPullParser.TEXT -> item?.text = parser.text
                    XmlPullParser.END_TAG -> if (parser.name == "d") {
                        // Items join the result only at their end tag, so an element cut off by
                        // bad data is never added.
                        item?.let { result.addItem(it) }
                        item = null
                    }
                }
            }
        } catch (e: XmlPullParserException) {
        }
        return result
    }
}
