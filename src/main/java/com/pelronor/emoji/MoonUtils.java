package com.pelronor.emoji;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows message text with its emoji and links: anchor tags {@code <a href="url">label</a>} become
 * their label and bare web addresses stay as they are, both clickable; emoji can be drawn larger.
 */
public class MoonUtils {
    private static final Pattern A_TAG = Pattern.compile(
            "<a\\s+[^>]*href\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>(.*?)</a>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * Set by the host (UIMClient.setHttpLinkListener) to receive link clicks; when null a link
     * opens in the browser.
     */
    public static HttpLinkListener httpLinkListener;

    public interface HttpLinkListener {
        void onClick(String data);
    }

    /**
     * @param textView   the TextView (or EditText) to fill
     * @param value      the message text
     * @param withLink   true to make anchor tags and web addresses clickable
     * @param largeEmoji true to draw emoji at one and a half times the text size
     */
    public static void identifyFaceExpressionAndATags(Context context, View textView, String value,
                                                      boolean withLink, boolean largeEmoji) {
        if (!(textView instanceof TextView)) {
            return;
        }
        TextView tv = (TextView) textView;
        SpannableStringBuilder text = identifyFaceExpressionAndTags(context, value, withLink, largeEmoji);
        tv.setText(text);
        if (withLink && text.getSpans(0, text.length(), ClickableSpan.class).length > 0) {
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static SpannableStringBuilder identifyFaceExpressionAndTags(Context context, String value,
                                                                       boolean withLink, boolean largeEmoji) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (value == null) {
            return builder;
        }
        // anchor tags: the label stays, linked to the href
        Matcher matcher = A_TAG.matcher(value);
        int last = 0;
        while (matcher.find()) {
            appendWithUrls(builder, value.substring(last, matcher.start()), withLink);
            String url = matcher.group(1);
            String label = matcher.group(2);
            int start = builder.length();
            builder.append(label);
            if (withLink && url.length() > 0) {
                builder.setSpan(new LinkSpan(url), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            last = matcher.end();
        }
        appendWithUrls(builder, value.substring(last), withLink);
        if (largeEmoji) {
            markEmoji(builder);
        }
        return builder;
    }

    private static void appendWithUrls(SpannableStringBuilder builder, String part, boolean withLink) {
        int offset = builder.length();
        builder.append(part);
        if (!withLink) {
            return;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(part);
        while (matcher.find()) {
            builder.setSpan(new LinkSpan(matcher.group()), offset + matcher.start(), offset + matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static void markEmoji(SpannableStringBuilder builder) {
        String text = builder.toString();
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            int length = Character.charCount(codePoint);
            if (EmojiManager.isEmoji(codePoint)) {
                builder.setSpan(new RelativeSizeSpan(1.5f), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += length;
        }
    }

    private static class LinkSpan extends ClickableSpan {
        private final String url;

        LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            if (httpLinkListener != null) {
                httpLinkListener.onClick(url);
                return;
            }
            String target = url.contains("://") ? url : "http://" + url;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                widget.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
