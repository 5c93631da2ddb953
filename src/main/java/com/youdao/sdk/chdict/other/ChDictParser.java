/*
 * Looks up a query in every available offline dictionary source and turns the hits into
 * ChDictTranslate results. Control runs from queryTranslations to searchOfflineJson, then
 * parseWords, parseWord and parseMeans. searchOfflineJson decrypts the first record each source
 * returns and stores it in one JSON object, keyed by that source's toString name. The parse steps
 * then read the entry under "hh" into words, meanings and example lines. Errors are logged or
 * swallowed, so queryTranslations returns a list, possibly empty, and never null.
 */
package com.youdao.sdk.chdict.other;

import android.text.TextUtils;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.youdao.sdk.app.JsonHelper;
import com.youdao.sdk.chdict.ChDictTranslate;
import com.youdao.sdk.chdict.ChdictMeans;
import com.youdao.sdk.chdict.ExamLine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ChDictParser {
    /**
     * 搜索本地离线词典
     */
    static List<ChDictTranslate> queryTranslations(String query) {
        // Built before the try, so a lookup miss or any exception still returns this list, left
        // empty.
        List<ChDictTranslate> translations = new ArrayList<ChDictTranslate>();
        try {
            // 从离线数据库里检索
            JSONObject wordJson = searchOfflineJson(query);
            if (wordJson == null) {
                return translations;
            }
            // 解析json
            List<ChDictTranslate> translates = parseWords(wordJson, query);
            // parseWords may return a partly filled list if parsing failed midway; whatever it
            // built is kept.
            translations.addAll(translates);
        } catch (Exception e) {
            Log.d("ch-dict", "look word json exception:" + e.getMessage());
        }
        return translations;
    }

    /**
     * 从离线词典里查询单词,返回json结果
     */
    private static JSONObject searchOfflineJson(String word) {
        // Collects one entry per source that had a hit, keyed by the source's toString. Enum names
        // are unique, so no entry overwrites another.
        JSONObject resultJsonObject = new JSONObject();
        boolean hasContent = false;
        try {
            DictSource[] dictSources = DictSource.values();
            boolean found = false;
            // 枚举:从各个词典依次查找
            for (DictSource e : dictSources) {
                if (e.isAvailable) {
                    // 查找结果列表:多个结果
                    List<DictRecord> recordList = DictDatabaseManager.getInstance().queryWord(e.db, word);
                    // 未找到
                    if (recordList.size() == 0) {
                        continue;
                    }
                    // 选取第一个
                    DictRecord record = recordList.get(0);
                    // A source whose decrypted text is empty counts as a miss and adds nothing.
                    String jsonString = e.decrypteHandler.decrypt(record.getVal());
                    if (TextUtils.isEmpty(jsonString)) {
                        continue;
                    }
                    // Malformed JSON throws here and ends the whole loop. Because hasContent is
                    // only set after the loop, the method then returns null, even if earlier
                    // sources had hits.
                    JSONObject jsonObject = JSONObjectInstrumentation.init(jsonString);
                    resultJsonObject.put(e.toString(), jsonObject);
                    // Sources with empty decrypted text were skipped above, so this one is a hit.
                    found = true;
                }
            }
            // 只有全部词典都查完才采用结果
            hasContent = found;
        } catch (Exception e) {
            Log.d("ch-dict", "searchOfflineDict Ex:" + e.getMessage());
            e.printStackTrace();
        }

        // 都找不到或出错时返回null
        return hasContent ? resultJsonObject : null;
    }

    /**
     * 从json解析查询的词
     */
    private static List<ChDictTranslate> parseWords(JSONObject wordJsonObject, String query) {
        List<ChDictTranslate> translates = new ArrayList<ChDictTranslate>();
        try {
            // Only the part stored under "hh" is read. Results from sources with any other name
            // are fetched but ignored here.
            String hhJsonStr = JsonHelper.parseValue(wordJsonObject, "hh", "");
            if (TextUtils.isEmpty(hhJsonStr)) {
                return translates;
            }
            JSONObject hhJsonObject = JSONObjectInstrumentation.init(hhJsonStr);
            // 可能会有多个匹配的词
            if (!hhJsonObject.isNull("word")) {
                JSONArray jsonWordsArray = hhJsonObject.getJSONArray("word");
                for (int i = 0; i < jsonWordsArray.length(); i++) {
                    JSONObject singleWord = jsonWordsArray.getJSONObject(i);
                    ChDictTranslate translate = new ChDictTranslate();
                    // The object is added before parseWord fills it. If parseWord throws, the
                    // outer catch ends the loop: the half-filled entry and all earlier entries
                    // stay in the list, and later words are dropped.
                    translates.add(translate);
                    parseWord(singleWord, query, translate);
                }
            }
        } catch (Exception ignored) {
            // 解析错误时忽略
        }

        return translates;
    }

    /**
     * 对应某个词的结果
     */
    private static void parseWord(JSONObject singleWord, String query, ChDictTranslate translate) throws JSONException {
        String phone = JsonHelper.parseValue(singleWord, "phone", "");
        JSONObject keyJsonObject = JsonHelper.parseJSONObject(singleWord, "key");
        // 默认是搜索词
        String queryTarget = JsonHelper.parseValue(JsonHelper.parseJSONObject(keyJsonObject, "l"), "i", query);
        translate.setErrorCode(0);
        translate.setPhone(phone);
        translate.setQuery(queryTarget);
        // trs:多个翻译的json
        JSONObject trsJsonObject = JsonHelper.parseJSONObject(singleWord, "trs");
        if (trsJsonObject != null) {
            List<ChdictMeans> translations = new ArrayList<ChdictMeans>();
            // The list is attached before "tr" is checked. A word with "trs" but no "tr" therefore
            // gets an empty meanings list, while a word without "trs" gets none set.
            translate.setTranslations(translations);
            // tr:释义数组
            JSONArray trsJsonArray = JsonHelper.parseJSONArray(trsJsonObject, "tr");
            if (trsJsonArray == null) {
                return;
            }
            for (int i = 0; i < trsJsonArray.length(); i++) {
                ChdictMeans means = new ChdictMeans();
                translations.add(means);
                // Each meaning is added before it is parsed, so a JSONException leaves a partial
                // meaning and ends parsing of this word.
                parseMeans(trsJsonArray.getJSONObject(i), query, means);
            }
        }
    }

    /**
     * 词条解析
     */
    private static void parseMeans(JSONObject singleMeansJsonObject, String query, ChdictMeans means) throws JSONException {
        // The meaning text comes from l.i and falls back to "" when either key is missing.
        means.setTranslate(JsonHelper.parseValue(JsonHelper.parseJSONObject(singleMeansJsonObject, "l"), "i", ""));
        JSONObject examJsonObject = JsonHelper.parseJSONObject(singleMeansJsonObject, "exam");
        JSONArray examJsonArray = examJsonObject != null ? JsonHelper.parseJSONArray(examJsonObject, "i") : null;
        if (examJsonArray != null) {
            List<ExamLine> examLines = new ArrayList<ExamLine>();
            // Example lines from every entry of exam.i are merged into this one flat list.
            means.setExamLines(examLines);
            for (int j = 0; j < examJsonArray.length(); j++) {
                JSONObject singlexamJsonObject = examJsonArray.getJSONObject(j);
                // Entries missing the "n", "l" or "i" keys are skipped.
                JSONObject nJsonObject = singlexamJsonObject.optJSONObject("n");
                JSONObject lJsonObject = nJsonObject != null ? nJsonObject.optJSONObject("l") : null;
                JSONArray exams = lJsonObject != null ? lJsonObject.optJSONArray("i") : null;
                if (exams == null) {
                    continue;
                }
                for (int k = 0; k < exams.length(); k++) {
                    ExamLine examLine = new ExamLine();
                    String line = exams.getString(k);
                    // A line containing "#text" is treated as a JSON object. For example,
                    // {"#text":"abc"} becomes the text abc and is flagged as highlighted, while a
                    // plain line like abc is kept as is and not highlighted.
                    if (!TextUtils.isEmpty(line) && line.contains("#text")) {
                        JSONObject lineJsonObject = JSONObjectInstrumentation.init(line);
                        line = lineJsonObject.optString("#text");
                        examLine.setHighlight(true);
                    }
                    examLine.setText(line);
                    examLines.add(examLine);
                }
            }
        }
    }
}
