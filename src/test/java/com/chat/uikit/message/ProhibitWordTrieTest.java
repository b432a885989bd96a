/*
 * Checks ProhibitWordTrie.filter. A stored word becomes one asterisk per character only where it
 * stands as a whole run, matched case-sensitively. An empty stored word and empty input change
 * nothing.
 */
package com.chat.uikit.message;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProhibitWordTrieTest {

    @Test
    public void masksOnlyWholeCaseSensitiveRunsOfAStoredWord() {
        ProhibitWordTrie trie = new ProhibitWordTrie();
        trie.addWord("ab");
        trie.addWord("赌博");
        trie.addWord("");
        assertEquals("** cd, **!", trie.filter("ab cd, ab!"));
        assertEquals("abc a AB", trie.filter("abc a AB"));
        assertEquals("** 去赌博", trie.filter("赌博 去赌博"));
        assertEquals("", trie.filter(""));
    }
}
