/*
 * Converts text with [label](url) markup into a SpannableString whose labels carry URLSpans.
 * parseLinks fills the shared static labels and urls lists. toLinkedText splits the text on the
 * same pattern and interleaves the plain pieces with spans from makeLinkSpan, which reads those
 * lists. Because the lists and matcher are static, each parse replaces the previous result.
 */
package app.chat.icons;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.webkit.URLUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkSpanUtils {
    /**
     * Group 1 is the label and group 2 the url. Both must end in a non-whitespace character, so "[
     * ](x)" does not match.
     */
    public static Pattern linkPattern = Pattern.compile("\\[([^\\]]*\\S)\\]\\(([^\\)]*\\S)\\)");
    public static List<String> labels;
    public static List<String> urls;
    public static Matcher matcher;

    public static boolean hasLinks(CharSequence cs){
        matcher = linkPattern.matcher(cs);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    public static void parseLinks(CharSequence cs){
        labels = new ArrayList<>();
        urls = new ArrayList<>();
        matcher = linkPattern.matcher(cs);

        while(matcher.find()){
            labels.add(matcher.group(1));
            urls.add(matcher.group(2));
        }
    }

    public static SpannableString toLinkedText(CharSequence cs){
        parseLinks(cs);

        SpannableString spannableString = null;

        String input = cs.toString();
        String[] tokens = input.split(linkPattern.toString());

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        if(tokens.length == 0){
            spannableString = new SpannableString("");
            // With no plain text, the first url alone decides the outcome. If it is valid, every
            // link becomes a span; otherwise all links are written back as raw markup.
            if(URLUtil.isValidUrl(urls.get(0))){
                for (int i = 0; i < labels.size(); i++){
                    ssb.append(spannableString).append(makeLinkSpan(i));
                }
            } else {
                for (int i = 0; i < labels.size(); i++){
                    ssb.append("[").append(labels.get(i)).append("](").append(urls.get(i)).append(")");
                }
            }
        } else{
            // Runs to the longer of the two lists so that a trailing link or trailing text is
            // kept. A leading link follows an empty first token, for example "[a](b) x" splits
            // into "" and " x".
            for (int i = 0; i < Math.max(tokens.length, labels.size()); i++){
                if(i < tokens.length){
                    ssb.append(new SpannableString(tokens[i]));
                }
                if(i < labels.size()){
                    ssb.append(makeLinkSpan(i));
                }
            }
        }

        return new SpannableString(ssb);
    }

    public static SpannableString makeLinkSpan(int index){
        SpannableString spannable = new SpannableString(labels.get(index));
        String url = urls.get(index);
        spannable.setSpan(new URLSpan(url), 0, labels.get(index).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
