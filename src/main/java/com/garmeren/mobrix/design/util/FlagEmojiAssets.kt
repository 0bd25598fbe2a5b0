/*
 * Maps country codes, phone dial codes and currency codes to flag records, and draws a record's
 * emoji as Compose text. Every lookup is a linear scan over the single flags list. Those entries,
 * like the two small currency tables, are filled from StringLookup once, when the object is first
 * touched, and stay fixed after that. flagByCountryCode is the shared step: flagEmoji reads the
 * emoji off its result, and flagByCurrencyCode first turns a currency code into a country code
 * before handing it to the same scan. flagByDialCode scans a different field and never returns
 * null, falling back to Flag.WHITE; a found Flag draws itself through either of its EmojiView
 * overloads.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import strings.StringLookup

/**
 * As an object, its properties are built once per process on first access, in the order they are
 * written: currencyExceptions, then currencyFewOptions, then flags. Every StringLookup.lookup call
 * in those declarations runs at that moment and not on each query, so later queries always see the
 * strings resolved then. The functions read these properties only when called, so declaring the
 * functions above the data does not matter for initialisation.
 */
object FlagEmojiAssets {

    /**
     * Returns only the emoji text of the entry whose countryCode equals the argument, or null when
     * flagByCountryCode finds none. It adds no fallback, so the caller decides what to show for an
     * unknown code. For example, a code equal to some entry's countryCode yields that entry's
     * emoji, while the same letters in another case fail, because String equality is case
     * sensitive. Several entries carry identical emoji literals, so the returned string does not
     * identify a single entry.
     */
    fun flagEmoji(countryCode: String): String? {
        // The safe call turns a missing entry into null instead of throwing; Flag.WHITE is never
        // substituted on this path.
        return flagByCountryCode(countryCode)?.emoji
    }

    /**
     * Finds the entry with this countryCode, and is also the last step of flagByCurrencyCode. It
     * returns null when nothing matches, including for Flag.WHITE's own country code, because
     * WHITE is not an element of flags.
     */
    fun flagByCountryCode(countryCode: String): Flag? {
        // firstOrNull walks flags from the top and stops at the first equal countryCode, so the
        // cost grows with the size of the list. If two entries ever carry the same code, only the
        // earlier one can be returned, so reordering the list can change results. Matching is
        // plain string equality, with no trimming or case folding of either side.
        return flags.firstOrNull { it.countryCode == countryCode }
    }

    /**
     * Resolves a dial code to a Flag and always returns a value. An empty argument and a code that
     * no entry carries both give Flag.WHITE. Callers can therefore render the result without a
     * null check, but they must compare it with Flag.WHITE to learn that nothing was found, which
     * works because Flag compares by value.
     */
    fun flagByDialCode(dialCode: String): Flag {
        // Two fallbacks cover two cases. takeIf yields null for an empty string, so the let block
        // is skipped and the outer Flag.WHITE applies; for a non-empty string the inner scan runs,
        // and its own Flag.WHITE covers a miss. The lambda parameter shadows the function
        // parameter but holds the same value. Many entries take their dialCode from the same
        // lookup key, for example 18759, 18785, 18822 or 18986. A search for such a value returns
        // only the earliest of those entries in list order; the rest can be reached by country
        // code only.
        return dialCode.takeIf { it.isNotEmpty() }?.let { dialCode ->
            flags.firstOrNull { it.dialCode == dialCode } ?: Flag.WHITE
        } ?: Flag.WHITE
    }

    /**
     * Derives a country code from a currency code and looks it up. It returns null when the code
     * is listed as having no single flag, or when the derived code matches no entry. Unlike
     * flagByDialCode it never returns Flag.WHITE, so callers handle null themselves. A found
     * result is the same shared list entry that flagByCountryCode would give for the derived code.
     */
    fun flagByCurrencyCode(currencyCode: String): Flag? {
        // The when has no subject, so its branches are tried top to bottom and the first true one
        // decides; the result is a nullable country code. In the default branch the last character
        // is dropped: a three-letter code "ABC" with no exception becomes "AB", which is then
        // searched as a country code. dropLast does not throw on short input, so a one-letter code
        // becomes empty and is searched like any other string.
        val countryCode = when {
            // The exception table is checked first, so a mapped code skips both the few-options
            // check and the trimming. The map is read twice, once to test and once to take the
            // value. One key maps to itself, which passes that currency code through whole instead
            // of losing its last character. The mapped values 18740, 18741 and 18743 are also the
            // countryCode keys of entries in flags, so each exception resolves to a listed entry.
            currencyExceptions[currencyCode] != null -> currencyExceptions[currencyCode]
            // Reached only by codes with no exception. Membership gives null without scanning
            // flags, so a code listed both here and in the exception map follows the exception.
            currencyFewOptions.contains(currencyCode) -> null
            else -> currencyCode.dropLast(1)
        }

        // A null from the when passes straight through with no scan. Otherwise the derived code
        // goes through flagByCountryCode, so the same exact-match, first-match rules apply to
        // currency lookups.
        return countryCode?.let { flagByCountryCode(it) }
    }

    /**
     * Currency codes whose country code cannot be got by dropping the last character, each paired
     * with the country code to use instead. mapOf keeps the last pair when a key repeats, so
     * adding a pair with a key already present replaces the earlier mapping. Each value must equal
     * some entry's countryCode, or flagByCurrencyCode returns null for that currency.
     */
    private val currencyExceptions = mapOf(
        StringLookup.lookup(18739) to StringLookup.lookup(18740),
        StringLookup.lookup(18741) to StringLookup.lookup(18741),
        StringLookup.lookup(18742) to StringLookup.lookup(18743)
    )

    /**
     * Currency codes for which flagByCurrencyCode returns null at once. contains on an Array
     * compares each element with equals in turn, so the check is a short linear pass over these
     * five values.
     */
    private val currencyFewOptions = arrayOf(
        StringLookup.lookup(18746),
        StringLookup.lookup(18747),
        StringLookup.lookup(18748),
        StringLookup.lookup(18744),
        StringLookup.lookup(18745)
    )

    /**
     * One row of the table. dialCode is nullable, and in the shown code only WHITE leaves it null,
     * which also keeps it from matching any dial-code search. As a data class, its equality
     * compares all four fields. A Flag built elsewhere with the same values therefore equals a
     * list entry, and comparing a lookup result with Flag.WHITE works by value rather than by
     * identity.
     */
    data class Flag(
        val dialCode: String?,
        val countryCode: String,
        val name: String,
        val emoji: String,
    ) {
        // Draws emoji as a Material 3 Text with an optional explicit size. Leaving fontSize as
        // TextUnit.Unspecified lets Text take the size from its current style, so the emoji
        // follows the surrounding typography unless a size is given.
        @Composable
        fun EmojiView(modifier: Modifier = Modifier, fontSize: TextUnit = TextUnit.Unspecified) {
            // Only modifier and fontSize are forwarded; colour, line height and every other style
            // value come from Text's defaults and the ambient LocalTextStyle.
            Text(emoji, modifier = modifier, fontSize = fontSize)
        }

        // Variant that takes a whole TextStyle and an alignment, for callers that need more than a
        // size. The style default reads LocalTextStyle.current at the call site, the same style
        // Text would use by default. A null align leaves the alignment to Text and the style.
        @Composable
        fun EmojiView(
            modifier: Modifier = Modifier,
            style: TextStyle = LocalTextStyle.current,
            align: TextAlign? = null,
        ) {
            // The given style replaces the whole text style. No fontSize is passed here, so the
            // size always comes from that style.
            Text(emoji, modifier = modifier, style = style, textAlign = align)
        }

        // Holds the fallback record that every caller of flagByDialCode shares.
        companion object {
            /**
             * Fallback returned by flagByDialCode. Its null dialCode and its absence from flags
             * mean no lookup in this object can find it; it only ever comes out as a default. Its
             * country code and name are resolved from StringLookup once, when the companion is
             * initialised, and its emoji is a fixed literal.
             */
            val WHITE = Flag(null, StringLookup.lookup(45155), StringLookup.lookup(45154), "\uD83C\uDFF3")
        }
    }

    // Flag entries as (dialCode, countryCode, name, emoji)
    val flags: List<Flag> = listOf(
        Flag(StringLookup.lookup(18750), StringLookup.lookup(18751), StringLookup.lookup(18749), "\uD83C\uDDE6\uD83C\uDDE9"),
        Flag(StringLookup.lookup(18753), StringLookup.lookup(18754), StringLookup.lookup(18752), "\uD83C\uDDE6\uD83C\uDDEA"),
        Flag(StringLookup.lookup(18756), StringLookup.lookup(18757), StringLookup.lookup(18755), "\uD83C\uDDE6\uD83C\uDDEB"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18760), StringLookup.lookup(18758), "\uD83C\uDDE6\uD83C\uDDEC"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18762), StringLookup.lookup(18761), "\uD83C\uDDE6\uD83C\uDDEE"),
        Flag(StringLookup.lookup(18764), StringLookup.lookup(18765), StringLookup.lookup(18763), "\uD83C\uDDE6\uD83C\uDDF1"),
        Flag(StringLookup.lookup(18767), StringLookup.lookup(18768), StringLookup.lookup(18766), "\uD83C\uDDE6\uD83C\uDDF2"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18770), StringLookup.lookup(18769), "\uD83C\uDDE6\uD83C\uDDF4"),
        Flag(StringLookup.lookup(18771), StringLookup.lookup(18772), StringLookup.lookup(18773), "\uD83C\uDDE6\uD83C\uDDF6"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18774), StringLookup.lookup(18775), "\uD83C\uDDE6\uD83C\uDDF6"),
        Flag(StringLookup.lookup(18777), StringLookup.lookup(18778), StringLookup.lookup(18776), "\uD83C\uDDE6\uD83C\uDDF7"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18780), StringLookup.lookup(18779), "\uD83C\uDDE6\uD83C\uDDF8"),
        Flag(StringLookup.lookup(18782), StringLookup.lookup(18783), StringLookup.lookup(18781), "\uD83C\uDDE6\uD83C\uDDF9"),
        Flag(StringLookup.lookup(18785), StringLookup.lookup(18786), StringLookup.lookup(18784), "\uD83C\uDDE6\uD83C\uDDFA"),
        Flag(StringLookup.lookup(18788), StringLookup.lookup(18789), StringLookup.lookup(18787), "\uD83C\uDDE6\uD83C\uDDFC"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18791), StringLookup.lookup(18790), "\uD83C\uDDE6\uD83C\uDDFD"),
        Flag(StringLookup.lookup(18793), StringLookup.lookup(18794), StringLookup.lookup(18792), "\uD83C\uDDE6\uD83C\uDDFF"),
        Flag(StringLookup.lookup(18796), StringLookup.lookup(18797), StringLookup.lookup(18795), "\uD83C\uDDE7\uD83C\uDDE6"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18799), StringLookup.lookup(18798), "\uD83C\uDDE7\uD83C\uDDE7"),
        Flag(StringLookup.lookup(18801), StringLookup.lookup(18802), StringLookup.lookup(18800), "\uD83C\uDDE7\uD83C\uDDE9"),
        Flag(StringLookup.lookup(18804), StringLookup.lookup(18805), StringLookup.lookup(18803), "\uD83C\uDDE7\uD83C\uDDEA"),
        Flag(StringLookup.lookup(18807), StringLookup.lookup(18808), StringLookup.lookup(18806), "\uD83C\uDDE7\uD83C\uDDEB"),
        Flag(StringLookup.lookup(18810), StringLookup.lookup(18811), StringLookup.lookup(18809), "\uD83C\uDDE7\uD83C\uDDEC"),
        Flag(StringLookup.lookup(18813), StringLookup.lookup(18814), StringLookup.lookup(18812), "\uD83C\uDDE7\uD83C\uDDED"),
        Flag(StringLookup.lookup(18816), StringLookup.lookup(18817), StringLookup.lookup(18815), "\uD83C\uDDE7\uD83C\uDDEE"),
        Flag(StringLookup.lookup(18819), StringLookup.lookup(18820), StringLookup.lookup(18818), "\uD83C\uDDE7\uD83C\uDDEF"),
        Flag(StringLookup.lookup(18822), StringLookup.lookup(18823), StringLookup.lookup(18821), "\uD83C\uDDE7\uD83C\uDDF1"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18825), StringLookup.lookup(18824), "\uD83C\uDDE7\uD83C\uDDF2"),
        Flag(StringLookup.lookup(18827), StringLookup.lookup(18828), StringLookup.lookup(18826), "\uD83C\uDDE7\uD83C\uDDF3"),
        Flag(StringLookup.lookup(18830), StringLookup.lookup(18831), StringLookup.lookup(18829), "\uD83C\uDDE7\uD83C\uDDF4"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18832), StringLookup.lookup(18833), "\uD83C\uDDE7\uD83C\uDDF6"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18834), StringLookup.lookup(18835), "\uD83C\uDDE7\uD83C\uDDF6"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18836), StringLookup.lookup(18837), "\uD83C\uDDE7\uD83C\uDDF6"),
        Flag(StringLookup.lookup(18839), StringLookup.lookup(18840), StringLookup.lookup(18838), "\uD83C\uDDE7\uD83C\uDDF7"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18842), StringLookup.lookup(18841), "\uD83C\uDDE7\uD83C\uDDF8"),
        Flag(StringLookup.lookup(18844), StringLookup.lookup(18845), StringLookup.lookup(18843), "\uD83C\uDDE7\uD83C\uDDF9"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18847), StringLookup.lookup(18846), "\uD83C\uDDE7\uD83C\uDDFB"),
        Flag(StringLookup.lookup(18849), StringLookup.lookup(18850), StringLookup.lookup(18848), "\uD83C\uDDE7\uD83C\uDDFC"),
        Flag(StringLookup.lookup(18852), StringLookup.lookup(18853), StringLookup.lookup(18851), "\uD83C\uDDE7\uD83C\uDDFE"),
        Flag(StringLookup.lookup(18855), StringLookup.lookup(18856), StringLookup.lookup(18854), "\uD83C\uDDE7\uD83C\uDDFF"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18858), StringLookup.lookup(18857), "\uD83C\uDDE8\uD83C\uDDE6"),
        Flag(StringLookup.lookup(18785), StringLookup.lookup(18860), StringLookup.lookup(18859), "\uD83C\uDDE8\uD83C\uDDE8"),
        Flag(StringLookup.lookup(18862), StringLookup.lookup(18863), StringLookup.lookup(18861), "\uD83C\uDDE8\uD83C\uDDE9"),
        Flag(StringLookup.lookup(18865), StringLookup.lookup(18866), StringLookup.lookup(18864), "\uD83C\uDDE8\uD83C\uDDEB"),
        Flag(StringLookup.lookup(18868), StringLookup.lookup(18869), StringLookup.lookup(18867), "\uD83C\uDDE8\uD83C\uDDEC"),
        Flag(StringLookup.lookup(18871), StringLookup.lookup(18872), StringLookup.lookup(18870), "\uD83C\uDDE8\uD83C\uDDED"),
        Flag(StringLookup.lookup(18874), StringLookup.lookup(18875), StringLookup.lookup(18873), "\uD83C\uDDE8\uD83C\uDDEE"),
        Flag(StringLookup.lookup(18877), StringLookup.lookup(18878), StringLookup.lookup(18876), "\uD83C\uDDE8\uD83C\uDDF0"),
        Flag(StringLookup.lookup(18880), StringLookup.lookup(18881), StringLookup.lookup(18879), "\uD83C\uDDE8\uD83C\uDDF1"),
        Flag(StringLookup.lookup(18883), StringLookup.lookup(18884), StringLookup.lookup(18882), "\uD83C\uDDE8\uD83C\uDDF2"),
        Flag(StringLookup.lookup(18886), StringLookup.lookup(18740), StringLookup.lookup(18885), "\uD83C\uDDE8\uD83C\uDDF3"),
        Flag(StringLookup.lookup(18888), StringLookup.lookup(18889), StringLookup.lookup(18887), "\uD83C\uDDE8\uD83C\uDDF4"),
        Flag(StringLookup.lookup(18891), StringLookup.lookup(18892), StringLookup.lookup(18890), "\uD83C\uDDE8\uD83C\uDDF7"),
        Flag(StringLookup.lookup(18894), StringLookup.lookup(18741), StringLookup.lookup(18893), "\uD83C\uDDE8\uD83C\uDDFA"),
        Flag(StringLookup.lookup(18896), StringLookup.lookup(18897), StringLookup.lookup(18895), "\uD83C\uDDE8\uD83C\uDDFB"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18899), StringLookup.lookup(18898), "\uD83C\uDDE8\uD83C\uDDFC"),
        Flag(StringLookup.lookup(18785), StringLookup.lookup(18901), StringLookup.lookup(18900), "\uD83C\uDDE8\uD83C\uDDFD"),
        Flag(StringLookup.lookup(18903), StringLookup.lookup(18904), StringLookup.lookup(18902), "\uD83C\uDDE8\uD83C\uDDFE"),
        Flag(StringLookup.lookup(18906), StringLookup.lookup(18907), StringLookup.lookup(18905), "\uD83C\uDDE8\uD83C\uDDFF"),
        Flag(StringLookup.lookup(18909), StringLookup.lookup(18910), StringLookup.lookup(18908), "\uD83C\uDDE9\uD83C\uDDEA"),
        Flag(StringLookup.lookup(18912), StringLookup.lookup(18913), StringLookup.lookup(18911), "\uD83C\uDDE9\uD83C\uDDEF"),
        Flag(StringLookup.lookup(18915), StringLookup.lookup(18916), StringLookup.lookup(18914), "\uD83C\uDDE9\uD83C\uDDF0"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18918), StringLookup.lookup(18917), "\uD83C\uDDE9\uD83C\uDDF2"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18920), StringLookup.lookup(18919), "\uD83C\uDDE9\uD83C\uDDF4"),
        Flag(StringLookup.lookup(18922), StringLookup.lookup(18923), StringLookup.lookup(18921), "\uD83C\uDDE9\uD83C\uDDFF"),
        Flag(StringLookup.lookup(18925), StringLookup.lookup(18926), StringLookup.lookup(18924), "\uD83C\uDDEA\uD83C\uDDE8"),
        Flag(StringLookup.lookup(18928), StringLookup.lookup(18929), StringLookup.lookup(18927), "\uD83C\uDDEA\uD83C\uDDEA"),
        Flag(StringLookup.lookup(18931), StringLookup.lookup(18932), StringLookup.lookup(18930), "\uD83C\uDDEA\uD83C\uDDEC"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18934), StringLookup.lookup(18933), "\uD83C\uDDEA\uD83C\uDDED"),
        Flag(StringLookup.lookup(18936), StringLookup.lookup(18937), StringLookup.lookup(18935), "\uD83C\uDDEA\uD83C\uDDF7"),
        Flag(StringLookup.lookup(18939), StringLookup.lookup(18940), StringLookup.lookup(18938), "\uD83C\uDDEA\uD83C\uDDF8"),
        Flag(StringLookup.lookup(18942), StringLookup.lookup(18943), StringLookup.lookup(18941), "\uD83C\uDDEA\uD83C\uDDF9"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18945), StringLookup.lookup(18944), "\uD83C\uDDEA\uD83C\uDDFA"),
        Flag(StringLookup.lookup(18947), StringLookup.lookup(18948), StringLookup.lookup(18946), "\uD83C\uDDEB\uD83C\uDDEE"),
        Flag(StringLookup.lookup(18950), StringLookup.lookup(18951), StringLookup.lookup(18949), "\uD83C\uDDEB\uD83C\uDDEF"),
        Flag(StringLookup.lookup(18953), StringLookup.lookup(18954), StringLookup.lookup(18952), "\uD83C\uDDEB\uD83C\uDDF0"),
        Flag(StringLookup.lookup(18956), StringLookup.lookup(18957), StringLookup.lookup(18955), "\uD83C\uDDEB\uD83C\uDDF2"),
        Flag(StringLookup.lookup(18959), StringLookup.lookup(18960), StringLookup.lookup(18958), "\uD83C\uDDEB\uD83C\uDDF4"),
        Flag(StringLookup.lookup(18961), StringLookup.lookup(18962), StringLookup.lookup(18963), "\uD83C\uDDEB\uD83C\uDDF7"),
        Flag(StringLookup.lookup(18965), StringLookup.lookup(18966), StringLookup.lookup(18964), "\uD83C\uDDEC\uD83C\uDDE6"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18968), StringLookup.lookup(18967), "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC65\uDB40\uDC6E\uDB40\uDC67\uDB40\uDC7F"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18969), StringLookup.lookup(18970), "\uD83C\uDDEE\uD83C\uDDEA"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18972), StringLookup.lookup(18971), "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC73\uDB40\uDC63\uDB40\uDC74\uDB40\uDC7F"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18974), StringLookup.lookup(18973), "\uD83C\uDDEC\uD83C\uDDE7"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18976), StringLookup.lookup(18975), "\uD83C\uDFF4\uDB40\uDC67\uDB40\uDC62\uDB40\uDC77\uDB40\uDC6C\uDB40\uDC73\uDB40\uDC7F"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(18978), StringLookup.lookup(18977), "\uD83C\uDDEC\uD83C\uDDE9"),
        Flag(StringLookup.lookup(18980), StringLookup.lookup(18981), StringLookup.lookup(18979), "\uD83C\uDDEC\uD83C\uDDEA"),
        Flag(StringLookup.lookup(18983), StringLookup.lookup(18984), StringLookup.lookup(18982), "\uD83C\uDDEC\uD83C\uDDEB"),
        Flag(StringLookup.lookup(18986), StringLookup.lookup(18987), StringLookup.lookup(18985), "\uD83C\uDDEC\uD83C\uDDEC"),
        Flag(StringLookup.lookup(18989), StringLookup.lookup(18990), StringLookup.lookup(18988), "\uD83C\uDDEC\uD83C\uDDED"),
        Flag(StringLookup.lookup(18992), StringLookup.lookup(18993), StringLookup.lookup(18991), "\uD83C\uDDEC\uD83C\uDDEE"),
        Flag(StringLookup.lookup(18995), StringLookup.lookup(18996), StringLookup.lookup(18994), "\uD83C\uDDEC\uD83C\uDDF1"),
        Flag(StringLookup.lookup(18998), StringLookup.lookup(18999), StringLookup.lookup(18997), "\uD83C\uDDEC\uD83C\uDDF2"),
        Flag(StringLookup.lookup(19001), StringLookup.lookup(19002), StringLookup.lookup(19000), "\uD83C\uDDEC\uD83C\uDDF3"),
        Flag(StringLookup.lookup(18822), StringLookup.lookup(19003), StringLookup.lookup(19004), "\uD83C\uDDEB\uD83C\uDDF7"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19006), StringLookup.lookup(19005), "\uD83C\uDDEC\uD83C\uDDF5"),
        Flag(StringLookup.lookup(19008), StringLookup.lookup(19009), StringLookup.lookup(19007), "\uD83C\uDDEC\uD83C\uDDF6"),
        Flag(StringLookup.lookup(19011), StringLookup.lookup(19012), StringLookup.lookup(19010), "\uD83C\uDDEC\uD83C\uDDF7"),
        Flag(StringLookup.lookup(18953), StringLookup.lookup(19014), StringLookup.lookup(19013), "\uD83C\uDDEC\uD83C\uDDF8"),
        Flag(StringLookup.lookup(19016), StringLookup.lookup(19017), StringLookup.lookup(19015), "\uD83C\uDDEC\uD83C\uDDF9"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19019), StringLookup.lookup(19018), "\uD83C\uDDEC\uD83C\uDDFA"),
        Flag(StringLookup.lookup(19021), StringLookup.lookup(19022), StringLookup.lookup(19020), "\uD83C\uDDEC\uD83C\uDDFC"),
        Flag(StringLookup.lookup(19024), StringLookup.lookup(19025), StringLookup.lookup(19023), "\uD83C\uDDEC\uD83C\uDDFE"),
        Flag(StringLookup.lookup(19027), StringLookup.lookup(19028), StringLookup.lookup(19026), "\uD83C\uDDED\uD83C\uDDF0"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19030), StringLookup.lookup(19029), "\uD83C\uDDED\uD83C\uDDF2"),
        Flag(StringLookup.lookup(19032), StringLookup.lookup(19033), StringLookup.lookup(19031), "\uD83C\uDDED\uD83C\uDDF3"),
        Flag(StringLookup.lookup(19035), StringLookup.lookup(19036), StringLookup.lookup(19034), "\uD83C\uDDED\uD83C\uDDF7"),
        Flag(StringLookup.lookup(19038), StringLookup.lookup(19039), StringLookup.lookup(19037), "\uD83C\uDDED\uD83C\uDDF9"),
        Flag(StringLookup.lookup(19041), StringLookup.lookup(19042), StringLookup.lookup(19040), "\uD83C\uDDED\uD83C\uDDFA"),
        Flag(StringLookup.lookup(19044), StringLookup.lookup(19045), StringLookup.lookup(19043), "\uD83C\uDDEE\uD83C\uDDE9"),
        Flag(StringLookup.lookup(19048), StringLookup.lookup(19046), StringLookup.lookup(19047), "\uD83C\uDDEE\uD83C\uDDEA"),
        Flag(StringLookup.lookup(19050), StringLookup.lookup(19051), StringLookup.lookup(19049), "\uD83C\uDDEE\uD83C\uDDF1"),
        Flag(StringLookup.lookup(18986), StringLookup.lookup(19053), StringLookup.lookup(19052), "\uD83C\uDDEE\uD83C\uDDF2"),
        Flag(StringLookup.lookup(19055), StringLookup.lookup(19056), StringLookup.lookup(19054), "\uD83C\uDDEE\uD83C\uDDF3"),
        Flag(StringLookup.lookup(19058), StringLookup.lookup(19059), StringLookup.lookup(19057), "\uD83C\uDDEE\uD83C\uDDF4"),
        Flag(StringLookup.lookup(19061), StringLookup.lookup(18743), StringLookup.lookup(19060), "\uD83C\uDDEE\uD83C\uDDF6"),
        Flag(StringLookup.lookup(19063), StringLookup.lookup(19064), StringLookup.lookup(19062), "\uD83C\uDDEE\uD83C\uDDF7"),
        Flag(StringLookup.lookup(19066), StringLookup.lookup(19067), StringLookup.lookup(19065), "\uD83C\uDDEE\uD83C\uDDF8"),
        Flag(StringLookup.lookup(19069), StringLookup.lookup(19070), StringLookup.lookup(19068), "\uD83C\uDDEE\uD83C\uDDF9"),
        Flag(StringLookup.lookup(18986), StringLookup.lookup(19072), StringLookup.lookup(19071), "\uD83C\uDDEF\uD83C\uDDEA"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19074), StringLookup.lookup(19073), "\uD83C\uDDEF\uD83C\uDDF2"),
        Flag(StringLookup.lookup(19076), StringLookup.lookup(19077), StringLookup.lookup(19075), "\uD83C\uDDEF\uD83C\uDDF4"),
        Flag(StringLookup.lookup(19079), StringLookup.lookup(19080), StringLookup.lookup(19078), "\uD83C\uDDEF\uD83C\uDDF5"),
        Flag(StringLookup.lookup(19082), StringLookup.lookup(19083), StringLookup.lookup(19081), "\uD83C\uDDF0\uD83C\uDDEC"),
        Flag(StringLookup.lookup(19085), StringLookup.lookup(19086), StringLookup.lookup(19084), "\uD83C\uDDF0\uD83C\uDDED"),
        Flag(StringLookup.lookup(19088), StringLookup.lookup(19089), StringLookup.lookup(19087), "\uD83C\uDDF0\uD83C\uDDEE"),
        Flag(StringLookup.lookup(19091), StringLookup.lookup(19092), StringLookup.lookup(19090), "\uD83C\uDDF0\uD83C\uDDF2"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19094), StringLookup.lookup(19093), "\uD83C\uDDF0\uD83C\uDDEA"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19096), StringLookup.lookup(19095), "\uD83C\uDDF0\uD83C\uDDF3"),
        Flag(StringLookup.lookup(19098), StringLookup.lookup(19099), StringLookup.lookup(19097), "\uD83C\uDDF0\uD83C\uDDF5"),
        Flag(StringLookup.lookup(19101), StringLookup.lookup(19102), StringLookup.lookup(19100), "\uD83C\uDDF0\uD83C\uDDF7"),
        Flag(StringLookup.lookup(19104), StringLookup.lookup(19105), StringLookup.lookup(19103), "\uD83C\uDDF0\uD83C\uDDFC"),
        Flag(StringLookup.lookup(19107), StringLookup.lookup(19108), StringLookup.lookup(19106), "\uD83C\uDDF0\uD83C\uDDFE"),
        Flag(StringLookup.lookup(19110), StringLookup.lookup(19111), StringLookup.lookup(19109), "\uD83C\uDDF0\uD83C\uDDFF"),
        Flag(StringLookup.lookup(19113), StringLookup.lookup(19114), StringLookup.lookup(19112), "\uD83C\uDDF1\uD83C\uDDE6"),
        Flag(StringLookup.lookup(19116), StringLookup.lookup(19117), StringLookup.lookup(19115), "\uD83C\uDDF1\uD83C\uDDE7"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19119), StringLookup.lookup(19118), "\uD83C\uDDF1\uD83C\uDDE8"),
        Flag(StringLookup.lookup(19121), StringLookup.lookup(19122), StringLookup.lookup(19120), "\uD83C\uDDF1\uD83C\uDDEE"),
        Flag(StringLookup.lookup(19124), StringLookup.lookup(19125), StringLookup.lookup(19123), "\uD83C\uDDF1\uD83C\uDDF0"),
        Flag(StringLookup.lookup(19127), StringLookup.lookup(19128), StringLookup.lookup(19126), "\uD83C\uDDF1\uD83C\uDDF7"),
        Flag(StringLookup.lookup(19130), StringLookup.lookup(19131), StringLookup.lookup(19129), "\uD83C\uDDF1\uD83C\uDDF8"),
        Flag(StringLookup.lookup(19133), StringLookup.lookup(19134), StringLookup.lookup(19132), "\uD83C\uDDF1\uD83C\uDDF9"),
        Flag(StringLookup.lookup(19136), StringLookup.lookup(19137), StringLookup.lookup(19135), "\uD83C\uDDF1\uD83C\uDDFA"),
        Flag(StringLookup.lookup(19139), StringLookup.lookup(19140), StringLookup.lookup(19138), "\uD83C\uDDF1\uD83C\uDDFB"),
        Flag(StringLookup.lookup(19142), StringLookup.lookup(19143), StringLookup.lookup(19141), "\uD83C\uDDF1\uD83C\uDDFE"),
        Flag(StringLookup.lookup(19145), StringLookup.lookup(19146), StringLookup.lookup(19144), "\uD83C\uDDF2\uD83C\uDDE6"),
        Flag(StringLookup.lookup(19148), StringLookup.lookup(19149), StringLookup.lookup(19147), "\uD83C\uDDF2\uD83C\uDDE8"),
        Flag(StringLookup.lookup(19151), StringLookup.lookup(19152), StringLookup.lookup(19150), "\uD83C\uDDF2\uD83C\uDDE9"),
        Flag(StringLookup.lookup(19154), StringLookup.lookup(19155), StringLookup.lookup(19153), "\uD83C\uDDF2\uD83C\uDDEA"),
        Flag(StringLookup.lookup(18822), StringLookup.lookup(19157), StringLookup.lookup(19156), "\uD83C\uDDF2\uD83C\uDDEB"),
        Flag(StringLookup.lookup(19159), StringLookup.lookup(19160), StringLookup.lookup(19158), "\uD83C\uDDF2\uD83C\uDDEC"),
        Flag(StringLookup.lookup(19162), StringLookup.lookup(19163), StringLookup.lookup(19161), "\uD83C\uDDF2\uD83C\uDDED"),
        Flag(StringLookup.lookup(19165), StringLookup.lookup(19166), StringLookup.lookup(19164), "\uD83C\uDDF2\uD83C\uDDF0"),
        Flag(StringLookup.lookup(19168), StringLookup.lookup(19169), StringLookup.lookup(19167), "\uD83C\uDDF2\uD83C\uDDF1"),
        Flag(StringLookup.lookup(19171), StringLookup.lookup(19172), StringLookup.lookup(19170), "\uD83C\uDDF2\uD83C\uDDF2"),
        Flag(StringLookup.lookup(19174), StringLookup.lookup(19175), StringLookup.lookup(19173), "\uD83C\uDDF2\uD83C\uDDF3"),
        Flag(StringLookup.lookup(19177), StringLookup.lookup(19178), StringLookup.lookup(19176), "\uD83C\uDDF2\uD83C\uDDF4"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19180), StringLookup.lookup(19179), "\uD83C\uDDF2\uD83C\uDDF5"),
        Flag(StringLookup.lookup(19181), StringLookup.lookup(19182), StringLookup.lookup(19183), "\uD83C\uDDF2\uD83C\uDDF6"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19184), StringLookup.lookup(19183), "\uD83C\uDDF2\uD83C\uDDF6"),
        Flag(StringLookup.lookup(19186), StringLookup.lookup(19187), StringLookup.lookup(19185), "\uD83C\uDDF2\uD83C\uDDF7"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19189), StringLookup.lookup(19188), "\uD83C\uDDF2\uD83C\uDDF8"),
        Flag(StringLookup.lookup(19191), StringLookup.lookup(19192), StringLookup.lookup(19190), "\uD83C\uDDF2\uD83C\uDDF9"),
        Flag(StringLookup.lookup(19194), StringLookup.lookup(19195), StringLookup.lookup(19193), "\uD83C\uDDF2\uD83C\uDDFA"),
        Flag(StringLookup.lookup(19197), StringLookup.lookup(19198), StringLookup.lookup(19196), "\uD83C\uDDF2\uD83C\uDDFB"),
        Flag(StringLookup.lookup(19200), StringLookup.lookup(19201), StringLookup.lookup(19199), "\uD83C\uDDF2\uD83C\uDDFC"),
        Flag(StringLookup.lookup(19203), StringLookup.lookup(19204), StringLookup.lookup(19202), "\uD83C\uDDF2\uD83C\uDDFD"),
        Flag(StringLookup.lookup(19206), StringLookup.lookup(19207), StringLookup.lookup(19205), "\uD83C\uDDF2\uD83C\uDDFE"),
        Flag(StringLookup.lookup(19209), StringLookup.lookup(19210), StringLookup.lookup(19208), "\uD83C\uDDF2\uD83C\uDDFF"),
        Flag(StringLookup.lookup(19212), StringLookup.lookup(19213), StringLookup.lookup(19211), "\uD83C\uDDF3\uD83C\uDDE6"),
        Flag(StringLookup.lookup(19215), StringLookup.lookup(19216), StringLookup.lookup(19214), "\uD83C\uDDF3\uD83C\uDDE8"),
        Flag(StringLookup.lookup(19218), StringLookup.lookup(19219), StringLookup.lookup(19217), "\uD83C\uDDF3\uD83C\uDDEA"),
        Flag(StringLookup.lookup(19221), StringLookup.lookup(19222), StringLookup.lookup(19220), "\uD83C\uDDF3\uD83C\uDDEB"),
        Flag(StringLookup.lookup(19224), StringLookup.lookup(19225), StringLookup.lookup(19223), "\uD83C\uDDF3\uD83C\uDDEC"),
        Flag(StringLookup.lookup(19227), StringLookup.lookup(19228), StringLookup.lookup(19226), "\uD83C\uDDF3\uD83C\uDDEE"),
        Flag(StringLookup.lookup(19230), StringLookup.lookup(19231), StringLookup.lookup(19229), "\uD83C\uDDF3\uD83C\uDDF1"),
        Flag(StringLookup.lookup(19233), StringLookup.lookup(19234), StringLookup.lookup(19232), "\uD83C\uDDF3\uD83C\uDDF4"),
        Flag(StringLookup.lookup(19236), StringLookup.lookup(19237), StringLookup.lookup(19235), "\uD83C\uDDF3\uD83C\uDDF5"),
        Flag(StringLookup.lookup(19239), StringLookup.lookup(19240), StringLookup.lookup(19238), "\uD83C\uDDF3\uD83C\uDDF7"),
        Flag(StringLookup.lookup(19242), StringLookup.lookup(19243), StringLookup.lookup(19241), "\uD83C\uDDF3\uD83C\uDDFA"),
        Flag(StringLookup.lookup(19245), StringLookup.lookup(19246), StringLookup.lookup(19244), "\uD83C\uDDF3\uD83C\uDDFF"),
        Flag(StringLookup.lookup(19248), StringLookup.lookup(19249), StringLookup.lookup(19247), "\uD83C\uDDF4\uD83C\uDDF2"),
        Flag(StringLookup.lookup(19251), StringLookup.lookup(19252), StringLookup.lookup(19250), "\uD83C\uDDF5\uD83C\uDDE6"),
        Flag(StringLookup.lookup(19254), StringLookup.lookup(19255), StringLookup.lookup(19253), "\uD83C\uDDF5\uD83C\uDDEA"),
        Flag(StringLookup.lookup(19257), StringLookup.lookup(19258), StringLookup.lookup(19256), "\uD83C\uDDF5\uD83C\uDDEB"),
        Flag(StringLookup.lookup(19260), StringLookup.lookup(19261), StringLookup.lookup(19259), "\uD83C\uDDF5\uD83C\uDDEC"),
        Flag(StringLookup.lookup(19263), StringLookup.lookup(19264), StringLookup.lookup(19262), "\uD83C\uDDF5\uD83C\uDDED"),
        Flag(StringLookup.lookup(19266), StringLookup.lookup(19267), StringLookup.lookup(19265), "\uD83C\uDDF5\uD83C\uDDF0"),
        Flag(StringLookup.lookup(19269), StringLookup.lookup(19270), StringLookup.lookup(19268), "\uD83C\uDDF5\uD83C\uDDF1"),
        Flag(StringLookup.lookup(19271), StringLookup.lookup(19272), StringLookup.lookup(19273), "\uD83C\uDDF5\uD83C\uDDF2"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19274), StringLookup.lookup(19275), "\uD83C\uDDF5\uD83C\uDDF2"),
        Flag(StringLookup.lookup(19277), StringLookup.lookup(19278), StringLookup.lookup(19276), "\uD83C\uDDF5\uD83C\uDDF3"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19280), StringLookup.lookup(19279), "\uD83C\uDDF5\uD83C\uDDF7"),
        Flag(StringLookup.lookup(19282), StringLookup.lookup(19283), StringLookup.lookup(19281), "\uD83C\uDDF5\uD83C\uDDF8"),
        Flag(StringLookup.lookup(19285), StringLookup.lookup(19286), StringLookup.lookup(19284), "\uD83C\uDDF5\uD83C\uDDF9"),
        Flag(StringLookup.lookup(19288), StringLookup.lookup(19289), StringLookup.lookup(19287), "\uD83C\uDDF5\uD83C\uDDFC"),
        Flag(StringLookup.lookup(19024), StringLookup.lookup(19291), StringLookup.lookup(19290), "\uD83C\uDDF5\uD83C\uDDFE"),
        Flag(StringLookup.lookup(19293), StringLookup.lookup(19294), StringLookup.lookup(19292), "\uD83C\uDDF6\uD83C\uDDE6"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19296), StringLookup.lookup(19295), "\uD83C\uDFF3\uFE0F\u200D\uD83C\uDF08"),
        Flag(StringLookup.lookup(19298), StringLookup.lookup(19299), StringLookup.lookup(19297), "\uD83C\uDDF7\uD83C\uDDEA"),
        Flag(StringLookup.lookup(19301), StringLookup.lookup(19302), StringLookup.lookup(19300), "\uD83C\uDDF7\uD83C\uDDF4"),
        Flag(StringLookup.lookup(19304), StringLookup.lookup(19305), StringLookup.lookup(19303), "\uD83C\uDDF7\uD83C\uDDF8"),
        Flag(StringLookup.lookup(19307), StringLookup.lookup(19308), StringLookup.lookup(19306), "\uD83C\uDDF7\uD83C\uDDFA"),
        Flag(StringLookup.lookup(19310), StringLookup.lookup(19311), StringLookup.lookup(19309), "\uD83C\uDDF7\uD83C\uDDFC"),
        Flag(StringLookup.lookup(19313), StringLookup.lookup(19314), StringLookup.lookup(19312), "\uD83C\uDDF8\uD83C\uDDE6"),
        Flag(StringLookup.lookup(19316), StringLookup.lookup(19317), StringLookup.lookup(19315), "\uD83C\uDDF8\uD83C\uDDE7"),
        Flag(StringLookup.lookup(19319), StringLookup.lookup(19320), StringLookup.lookup(19318), "\uD83C\uDDF8\uD83C\uDDE8"),
        Flag(StringLookup.lookup(19322), StringLookup.lookup(19323), StringLookup.lookup(19321), "\uD83C\uDDF8\uD83C\uDDE9"),
        Flag(StringLookup.lookup(19325), StringLookup.lookup(19326), StringLookup.lookup(19324), "\uD83C\uDDF8\uD83C\uDDEA"),
        Flag(StringLookup.lookup(19328), StringLookup.lookup(19329), StringLookup.lookup(19327), "\uD83C\uDDF8\uD83C\uDDEC"),
        Flag(StringLookup.lookup(19331), StringLookup.lookup(19332), StringLookup.lookup(19330), "\uD83C\uDDF8\uD83C\uDDED"),
        Flag(StringLookup.lookup(19334), StringLookup.lookup(19335), StringLookup.lookup(19333), "\uD83C\uDDF8\uD83C\uDDEE"),
        Flag(StringLookup.lookup(19233), StringLookup.lookup(19337), StringLookup.lookup(19336), "\uD83C\uDDF8\uD83C\uDDEF"),
        Flag(StringLookup.lookup(19339), StringLookup.lookup(19340), StringLookup.lookup(19338), "\uD83C\uDDF8\uD83C\uDDF0"),
        Flag(StringLookup.lookup(19342), StringLookup.lookup(19343), StringLookup.lookup(19341), "\uD83C\uDDF8\uD83C\uDDF1"),
        Flag(StringLookup.lookup(19345), StringLookup.lookup(19346), StringLookup.lookup(19344), "\uD83C\uDDF8\uD83C\uDDF2"),
        Flag(StringLookup.lookup(19348), StringLookup.lookup(19349), StringLookup.lookup(19347), "\uD83C\uDDF8\uD83C\uDDF3"),
        Flag(StringLookup.lookup(19351), StringLookup.lookup(19352), StringLookup.lookup(19350), "\uD83C\uDDF8\uD83C\uDDF4"),
        Flag(StringLookup.lookup(19354), StringLookup.lookup(19355), StringLookup.lookup(19353), "\uD83C\uDDF8\uD83C\uDDF7"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19357), StringLookup.lookup(19356), "\uD83C\uDDF8\uD83C\uDDF8"),
        Flag(StringLookup.lookup(19359), StringLookup.lookup(19360), StringLookup.lookup(19358), "\uD83C\uDDF8\uD83C\uDDF9"),
        Flag(StringLookup.lookup(19362), StringLookup.lookup(19363), StringLookup.lookup(19361), "\uD83C\uDDF8\uD83C\uDDFB"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19365), StringLookup.lookup(19364), "\uD83C\uDDF8\uD83C\uDDFD"),
        Flag(StringLookup.lookup(19367), StringLookup.lookup(19368), StringLookup.lookup(19366), "\uD83C\uDDF8\uD83C\uDDFE"),
        Flag(StringLookup.lookup(19370), StringLookup.lookup(19371), StringLookup.lookup(19369), "\uD83C\uDDF8\uD83C\uDDFF"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19373), StringLookup.lookup(19372), "\uD83C\uDDF9\uD83C\uDDE8"),
        Flag(StringLookup.lookup(19375), StringLookup.lookup(19376), StringLookup.lookup(19374), "\uD83C\uDDF9\uD83C\uDDE9"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19378), StringLookup.lookup(19377), "\uD83C\uDDF9\uD83C\uDDEB"),
        Flag(StringLookup.lookup(19380), StringLookup.lookup(19381), StringLookup.lookup(19379), "\uD83C\uDDF9\uD83C\uDDEC"),
        Flag(StringLookup.lookup(19383), StringLookup.lookup(19384), StringLookup.lookup(19382), "\uD83C\uDDF9\uD83C\uDDED"),
        Flag(StringLookup.lookup(19386), StringLookup.lookup(19387), StringLookup.lookup(19385), "\uD83C\uDDF9\uD83C\uDDEF"),
        Flag(StringLookup.lookup(19389), StringLookup.lookup(19390), StringLookup.lookup(19388), "\uD83C\uDDF9\uD83C\uDDF0"),
        Flag(StringLookup.lookup(19392), StringLookup.lookup(19393), StringLookup.lookup(19391), "\uD83C\uDDF9\uD83C\uDDF1"),
        Flag(StringLookup.lookup(19395), StringLookup.lookup(19396), StringLookup.lookup(19394), "\uD83C\uDDF9\uD83C\uDDF2"),
        Flag(StringLookup.lookup(19398), StringLookup.lookup(19399), StringLookup.lookup(19397), "\uD83C\uDDF9\uD83C\uDDF3"),
        Flag(StringLookup.lookup(19401), StringLookup.lookup(19402), StringLookup.lookup(19400), "\uD83C\uDDF9\uD83C\uDDF4"),
        Flag(StringLookup.lookup(19404), StringLookup.lookup(19405), StringLookup.lookup(19403), "\uD83C\uDDF9\uD83C\uDDF7"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19407), StringLookup.lookup(19406), "\uD83C\uDDF9\uD83C\uDDF9"),
        Flag(StringLookup.lookup(19409), StringLookup.lookup(19410), StringLookup.lookup(19408), "\uD83C\uDDF9\uD83C\uDDFB"),
        Flag(StringLookup.lookup(19412), StringLookup.lookup(19413), StringLookup.lookup(19411), "\uD83C\uDDF9\uD83C\uDDFC"),
        Flag(StringLookup.lookup(19415), StringLookup.lookup(19416), StringLookup.lookup(19414), "\uD83C\uDDF9\uD83C\uDDFF"),
        Flag(StringLookup.lookup(19418), StringLookup.lookup(19419), StringLookup.lookup(19417), "\uD83C\uDDFA\uD83C\uDDE6"),
        Flag(StringLookup.lookup(19421), StringLookup.lookup(19422), StringLookup.lookup(19420), "\uD83C\uDDFA\uD83C\uDDEC"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19424), StringLookup.lookup(19423), "\uD83C\uDDFA\uD83C\uDDF2"),
        Flag(StringLookup.lookup(19426), StringLookup.lookup(19427), StringLookup.lookup(19425), "\uD83C\uDDFA\uD83C\uDDF8"),
        Flag(StringLookup.lookup(19429), StringLookup.lookup(19430), StringLookup.lookup(19428), "\uD83C\uDDFA\uD83C\uDDFE"),
        Flag(StringLookup.lookup(19432), StringLookup.lookup(19433), StringLookup.lookup(19431), "\uD83C\uDDFA\uD83C\uDDFF"),
        Flag(StringLookup.lookup(19435), StringLookup.lookup(19436), StringLookup.lookup(19434), "\uD83C\uDDFB\uD83C\uDDE6"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19438), StringLookup.lookup(19437), "\uD83C\uDDFB\uD83C\uDDE8"),
        Flag(StringLookup.lookup(19440), StringLookup.lookup(19441), StringLookup.lookup(19439), "\uD83C\uDDFB\uD83C\uDDEA"),
        Flag(StringLookup.lookup(19443), StringLookup.lookup(19444), StringLookup.lookup(19442), "\uD83C\uDDFB\uD83C\uDDEC"),
        Flag(StringLookup.lookup(19446), StringLookup.lookup(19447), StringLookup.lookup(19445), "\uD83C\uDDFB\uD83C\uDDEE"),
        Flag(StringLookup.lookup(19449), StringLookup.lookup(19450), StringLookup.lookup(19448), "\uD83C\uDDFB\uD83C\uDDF3"),
        Flag(StringLookup.lookup(19452), StringLookup.lookup(19453), StringLookup.lookup(19451), "\uD83C\uDDFB\uD83C\uDDFA"),
        Flag(StringLookup.lookup(19455), StringLookup.lookup(19456), StringLookup.lookup(19454), "\uD83C\uDDFC\uD83C\uDDEB"),
        Flag(StringLookup.lookup(19458), StringLookup.lookup(19459), StringLookup.lookup(19457), "\uD83C\uDDFC\uD83C\uDDF8"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19461), StringLookup.lookup(19460), "\uD83C\uDDFD\uD83C\uDDF0"),
        Flag(StringLookup.lookup(19463), StringLookup.lookup(19464), StringLookup.lookup(19462), "\uD83C\uDDFE\uD83C\uDDEA"),
        Flag(StringLookup.lookup(18759), StringLookup.lookup(19466), StringLookup.lookup(19465), "\uD83C\uDDFE\uD83C\uDDF9"),
        Flag(StringLookup.lookup(19468), StringLookup.lookup(19469), StringLookup.lookup(19467), "\uD83C\uDDFF\uD83C\uDDE6"),
        Flag(StringLookup.lookup(19471), StringLookup.lookup(19472), StringLookup.lookup(19470), "\uD83C\uDDFF\uD83C\uDDF2"),
        Flag(StringLookup.lookup(19474), StringLookup.lookup(19475), StringLookup.lookup(19473), "\uD83C\uDDFF\uD83C\uDDFC"),
    )
}
