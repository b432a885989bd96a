/*
 * Masks prohibited words in text with a character trie. addWord inserts each word one character at
 * a time, and filter splits the text into runs of letters and digits and replaces every run that
 * exactly matches a stored word with asterisks. Only words added before filter is called are
 * masked.
 */
package com.chat.uikit.message;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class ProhibitWordTrie {
    private TrieNode root;

    public ProhibitWordTrie() {
        this.root = new TrieNode();
    }

    public void addWord(String word) {
        if (null == word || word.isEmpty()) return;
        TrieNode node = this.root;
        for (char c : word.toCharArray()) {
            // Map.putIfAbsent is only available from API level N, so older devices use containsKey
            // and put instead, with the same effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                node.children.putIfAbsent(c, new TrieNode());
            } else {
                if (!node.children.containsKey(c)) {
                    node.children.put(c, new TrieNode());
                }
            }
            node = node.children.get(c);
        }
        // Marks where a word ends, so a bare prefix of a stored word does not count as a match.
        node.isEnd = true;
    }

    public String filter(String text) {
        if (null != text && !text.isEmpty()) {
            StringBuilder result = new StringBuilder(text);
            int i = 0;
            while (i < result.length()) {
                // Characters that are not letters or digits act as separators, are skipped, and
                // are never masked.
                if (!Character.isLetterOrDigit(result.charAt(i))) {
                    i++;
                    continue;
                }

                int j = i;
                while (j < result.length() && Character.isLetterOrDigit(result.charAt(j))) {
                    j++;
                }

                String word = result.substring(i, j);
                // Only whole runs are tested. With "bad" stored, "a bad day" becomes "a *** day",
                // but "badly" stays unchanged because the whole run "badly" is not in the trie.
                if (isProhibitWord(word)) {
                    for (int k = i; k < j; k++) {
                        result.setCharAt(k, '*');
                    }
                }
                // Jumping to the end of the run means a match is never found inside a longer run.
                i = j;
            }

            text = result.toString();
        }
        return text;
    }

    /**
     * With only "bad" stored, "ba" walks to a node whose isEnd is false and returns false, and
     * "bat" finds no child for 't' and returns false.
     */
    private boolean isProhibitWord(String word) {
        TrieNode node = this.root;
        for (char c : word.toCharArray()) {
            node = node.children.get(c);
            if (node == null) {
                return false;
            }
        }
        return node.isEnd;
    }

    class TrieNode {
        Map<Character, TrieNode> children;
        boolean isEnd;

        public TrieNode() {
            this.children = new HashMap<>();
            this.isEnd = false;
        }
    }
}
