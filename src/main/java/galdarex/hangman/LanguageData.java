/*
 * Keeps fixed per-language tables (alphabets, hint letters, screen labels, language names and word
 * categories) whose rows all follow the order of LANGUAGES. Static getters turn a language code
 * into a row number with indexOf and read that row. A title from getRandomTitle feeds
 * getRandomWord for the same language, since titles are matched only within one language's
 * categories. A code not in LANGUAGES gives row -1, and every table getter then throws
 * ArrayIndexOutOfBoundsException; getLocale alone does not look the code up.
 */
package galdarex.hangman;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The game's languages: their alphabets, hint letters, word categories and labels. Every table is
 * indexed by the language's position in LANGUAGES.
 */
public class LanguageData
{
    /**
     * Sets the row order of every table below, so a new language needs its row at the same
     * position in each table, or indexOf will point past the end of the shorter ones.
     */
    private static final List<String> LANGUAGES = Arrays.asList("en", "es", "fr", "de");

    private static final String[] LATIN = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");

    /**
     * Spanish gets 27 letters, with Ñ between N and O. English, French and German share the one
     * LATIN array, so getAlphabet hands all three the same object.
     */
    private static final String[][] ALPHABETS = { LATIN, "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ".split(""), LATIN, LATIN };

    /** The language's most frequent letters, most frequent first. */
    private static final String[][] HINT_LETTERS = {
        { "E", "T", "A", "O", "I" },
        { "E", "A", "O", "S", "R" },
        { "E", "A", "S", "I", "T" },
        { "E", "N", "I", "S", "R" } };

    /**
     * Difficulty label, language label, difficulty title, easy, medium and hard names, language
     * title, time label, score label and back label.
     */
    private static final String[][] LABELS = {
        { "Play", "Language", "Difficulty", "Easy", "Medium", "Hard", "Language", "Time: ", "Score: ", "Next" },
        { "Jugar", "Idioma", "Dificultad", "Fácil", "Normal", "Difícil", "Idioma", "Tiempo: ", "Puntos: ", "Otra" },
        { "Jouer", "Langue", "Difficulté", "Facile", "Moyen", "Difficile", "Langue", "Temps : ", "Score : ", "Suivant" },
        { "Spielen", "Sprache", "Schwierigkeit", "Leicht", "Mittel", "Schwer", "Sprache", "Zeit: ", "Punkte: ", "Weiter" } };

    /** Each language's name, in the order of LANGUAGES, written in each language. */
    private static final String[][] LANGUAGE_NAMES = {
        { "English", "Spanish", "French", "German" },
        { "Inglés", "Español", "Francés", "Alemán" },
        { "Anglais", "Espagnol", "Français", "Allemand" },
        { "Englisch", "Spanisch", "Französisch", "Deutsch" } };

    /** Each language's categories: the title, then its words, none longer than 10 letters. */
    static final String[][][] CATEGORIES = {
        {
            { "Animals", "elephant", "giraffe", "kangaroo", "penguin", "zebra", "dolphin" },
            { "Fruits", "banana", "cherry", "mango", "pineapple", "lemon", "apricot" },
            { "Countries", "Canada", "Brazil", "Japan", "Mexico", "Norway", "Sri Lanka" } },
        {
            { "Animales", "elefante", "jirafa", "canguro", "pingüino", "cebra", "delfín", "ñandú" },
            { "Frutas", "plátano", "cereza", "mango", "piña", "limón", "manzana" },
            { "Países", "Canadá", "Brasil", "Japón", "México", "Perú", "Costa Rica" } },
        {
            { "Animaux", "éléphant", "girafe", "kangourou", "pingouin", "zèbre", "dauphin", "écureuil" },
            { "Fruits", "banane", "cerise", "pomme", "citron", "abricot", "mûre" },
            { "Pays", "Canada", "Brésil", "Japon", "Mexique", "Norvège", "Sri Lanka" } },
        {
            { "Tiere", "Elefant", "Giraffe", "Känguru", "Pinguin", "Zebra", "Delfin", "Löwe" },
            { "Obst", "Banane", "Kirsche", "Apfel", "Pflaume", "Zitrone", "Mango" },
            { "Länder", "Kanada", "Japan", "Mexiko", "Norwegen", "Peru", "Österreich" } } };

    /**
     * One unseeded generator serves every pick, so titles and words differ from run to run and
     * tests cannot fix them.
     */
    private static final Random RANDOM = new Random();

    private static int indexOf(final String language)
    {
        // Gives -1 for null or an unknown code, which the array reads below turn into an
        // exception.
        return LANGUAGES.indexOf(language);
    }

    public static Set<String> getLanguages()
    {
        // Builds a new set on each call; the linked set keeps the order en, es, fr, de that the
        // tables' rows follow.
        return Collections.unmodifiableSet(new LinkedHashSet<String>(LANGUAGES));
    }

    public static Locale getLocale(final String language)
    {
        return new Locale(language);
    }

    public static String[] getAlphabet(final String language)
    {
        // Returns the table's own array, not a copy, so writing into it would change the alphabet
        // for every caller, and for en, fr and de at once.
        return ALPHABETS[indexOf(language)];
    }

    /**
     * Drops the accents of an upper-case letter (É gives E, Ü gives U), except on Ñ, which is a
     * letter of its own. Spaces, hyphens and apostrophes come back as they are.
     */
    public static String normalizeLetter(final String letter)
    {
        // Checked first because NFD splits Ñ into N plus a combining tilde, and stripping the mark
        // would then merge it with N.
        if("Ñ".equals(letter))
        {
            return letter;
        }

        // NFD splits a precomposed letter into its base and combining marks, and \p{M} strips the
        // marks: É becomes E plus U+0301, then E.
        return Normalizer.normalize(letter, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    public static String[] getHintLetters(final String language)
    {
        return HINT_LETTERS[indexOf(language)];
    }

    public static String getRandomTitle(final String language)
    {
        final String[][] categories = CATEGORIES[indexOf(language)];

        // Each category is equally likely, whatever its number of words; element 0 of a row is its
        // title.
        return categories[RANDOM.nextInt(categories.length)][0];
    }

    /**
     * A random word of the titled category that fits in the given number of letter cells.
     */
    public static String getRandomWord(final String language, final String title, final int cells)
    {
        // Collects the fitting words of every category with this exact title, compared
        // case-sensitively, so a title from another language's table matches none.
        final List<String> words = new ArrayList<String>();

        for(final String[] category : CATEGORIES[indexOf(language)])
        {
            if(category[0].equals(title))
            {
                for(final String word : Arrays.asList(category).subList(1, category.length))
                {
                    // Length counts characters, spaces included: Sri Lanka needs 9 cells. With 6
                    // cells, English Animals leaves only zebra.
                    if(word.length() <= cells)
                    {
                        words.add(word);
                    }
                }
            }
        }

        // With no fitting word, or a title that matched nothing, the list is empty and nextInt(0)
        // throws IllegalArgumentException.
        return words.get(RANDOM.nextInt(words.size()));
    }

    /**
     * Every language's name written in the given language, keyed by code in the order of
     * getLanguages.
     */
    public static Map<String, String> getLanguageNames(final String language)
    {
        final Map<String, String> names = new LinkedHashMap<String, String>();
        final String[] written = LANGUAGE_NAMES[indexOf(language)];

        for(int index = 0; index < LANGUAGES.size(); index++)
        {
            // Pairs codes with names by position: in the fr row, es maps to Espagnol.
            names.put(LANGUAGES.get(index), written[index]);
        }

        return names;
    }

    /**
     * This getter and the ones below each read one fixed column of the language's LABELS row, so a
     * new label needs a new column in all four rows.
     */
    public static String getDifficultyLabel(final String language)
    {
        return LABELS[indexOf(language)][0];
    }

    public static String getLanguageLabel(final String language)
    {
        return LABELS[indexOf(language)][1];
    }

    public static String getDifficultyTitle(final String language)
    {
        return LABELS[indexOf(language)][2];
    }

    public static String getLowDifficultyName(final String language)
    {
        return LABELS[indexOf(language)][3];
    }

    public static String getMediumDifficultyName(final String language)
    {
        return LABELS[indexOf(language)][4];
    }

    public static String getHighDifficultyName(final String language)
    {
        return LABELS[indexOf(language)][5];
    }

    public static String getLanguageTitle(final String language)
    {
        return LABELS[indexOf(language)][6];
    }

    public static String getTimeLabel(final String language)
    {
        return LABELS[indexOf(language)][7];
    }

    public static String getScoreLabel(final String language)
    {
        return LABELS[indexOf(language)][8];
    }

    public static String getBackLabel(final String language)
    {
        return LABELS[indexOf(language)][9];
    }
}
