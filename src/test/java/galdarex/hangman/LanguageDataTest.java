/*
 * Checks LanguageData's tables in every language: letter normalization, that each word fits 10
 * cells and spells only alphabet letters or separators, that the hint letters lie in the alphabet,
 * and that language names keep the language order.
 */
package galdarex.hangman;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules that the game's rounds rest on. */
public class LanguageDataTest
{
    /**
     * Built from getLanguages, so a position here equals the row number in CATEGORIES.
     */
    private static final List<String> LANGUAGES = new ArrayList<String>(LanguageData.getLanguages());

    @Test
    public void normalizeLetterDropsAccentsButKeepsEnyeAndSeparators()
    {
        for(final String[] pair : new String[][] { { "É", "E" }, { "Ü", "U" }, { "Ç", "C" }, { "Ñ", "Ñ" }, { " ", " " }, { "-", "-" }, { "'", "'" } })
        {
            assertEquals(pair[1], LanguageData.normalizeLetter(pair[0]));
        }
    }

    @Test
    public void everyWordFitsTheRowUsesItsAlphabetAndIsNotGivenAwayByTheHints()
    {
        for(int index = 0; index < LANGUAGES.size(); index++)
        {
            final String language = LANGUAGES.get(index);
            final List<String> alphabet = Arrays.asList(LanguageData.getAlphabet(language));
            final List<String> hints = Arrays.asList(LanguageData.getHintLetters(language)).subList(0, 5);

            assertTrue(language, LanguageData.CATEGORIES[index].length >= 2);
            for(final String[] category : LanguageData.CATEGORIES[index])
            {
                final List<String> words = Arrays.asList(category).subList(1, category.length);

                // With 10 cells every word fits, so the pick must come from this category.
                assertTrue(words.contains(LanguageData.getRandomWord(language, category[0], 10)));
                for(final String word : words)
                {
                    final Set<String> letters = new HashSet<String>();

                    assertTrue(word, word.length() <= 10);
                    // Upper-cases with the language's locale, then normalizes each character, so é
                    // counts as E while Ñ stays its own letter.
                    for(final String letter : word.toUpperCase(LanguageData.getLocale(language)).split(""))
                    {
                        final String normal = LanguageData.normalizeLetter(letter);

                        // Spaces, hyphens and apostrophes are allowed but never counted as letters
                        // to guess.
                        assertTrue(word, alphabet.contains(normal) || " -'".contains(normal));
                        if(alphabet.contains(normal))
                        {
                            letters.add(normal);
                        }
                    }

                    final int total = letters.size();

                    letters.retainAll(hints);
                    // The first five hint letters must cover less than two thirds of the word's
                    // distinct letters: zebra has five, of which E and A are hints, and 2 < 3.33.
                    assertTrue(word, letters.size() < 2 * total / 3f);
                }
            }
        }
    }

    @Test
    public void hintLettersAreInTheAlphabet()
    {
        for(final String language : LANGUAGES)
        {
            assertTrue(LanguageData.getHintLetters(language).length >= 5);
            assertTrue(Arrays.asList(LanguageData.getAlphabet(language)).containsAll(Arrays.asList(LanguageData.getHintLetters(language))));
        }
    }

    @Test
    public void languageNamesFollowTheLanguagesOrder()
    {
        for(final String language : LANGUAGES)
        {
            assertEquals(LANGUAGES, new ArrayList<String>(LanguageData.getLanguageNames(language).keySet()));
        }
    }
}
