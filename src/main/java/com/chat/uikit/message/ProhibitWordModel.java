/*
 * Holds the prohibited-word list as a ProhibitWordTrie in one shared model. sync fetches the list
 * from the server, builds a fresh trie and swaps it in; filter hands text to whichever trie is
 * current. Until the first successful sync, filter uses the empty trie made at construction.
 */
package com.chat.uikit.message;

import com.chat.base.base.WKBaseModel;
import com.chat.base.net.IRequestResultListener;
import com.chat.base.utils.WKLogUtils;

public class ProhibitWordModel extends WKBaseModel {
    /**
     * Replaced whole by sync and never changed in place, so filter always works on a fully built
     * trie.
     */
    private ProhibitWordTrie trie = new ProhibitWordTrie();

    private ProhibitWordModel() {
    }

    private static class ProhibitWordModelBinder {
        final static ProhibitWordModel model = new ProhibitWordModel();
    }

    public static ProhibitWordModel getInstance() {
        return ProhibitWordModelBinder.model;
    }

    /**
     * Loads the server's list into a new trie; loaded runs once it is the one in use.
     */
    public void sync(Runnable loaded) {
        request(createService(ProhibitWordService.class).getProhibitWords(), new IRequestResultListener<ProhibitResponse>() {
            @Override
            public void onSuccess(ProhibitResponse result) {
                ProhibitWordTrie words = new ProhibitWordTrie();
                for (String word : result.list) words.addWord(word);
                // The swap comes only after every word is added, so until then filter keeps the
                // previous list. On failure the old trie stays and loaded never runs.
                trie = words;
                loaded.run();
            }

            @Override
            public void onFail(int code, String msg) {
                WKLogUtils.e("prohibit words: " + msg);
            }
        });
    }

    public String filter(String text) {
        return trie.filter(text);
    }
}
