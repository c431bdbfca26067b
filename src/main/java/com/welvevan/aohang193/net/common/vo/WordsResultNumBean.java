/*
 * Holds a words_result list whose entries each carry one words string.
 */
package com.welvevan.aohang193.net.common.vo;

import java.util.List;

public class WordsResultNumBean {

    public List<Words> words_result;

    public class Words{

        public String words;

    }
}
