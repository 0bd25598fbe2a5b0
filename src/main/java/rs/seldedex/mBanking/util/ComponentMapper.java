/*
 * Translates a component type key into a class-name string through one long chain of exact string
 * comparisons. Both the keys compared against and the values returned come from
 * StringLookup.lookup by integer index, so each mapping is a pair of indices in the code rather
 * than literal text. getClassName tests the keys from top to bottom, returns the result of the
 * first match, and falls through to a default lookup when nothing matches. The class holds no
 * fields, so calls are independent of each other and need no set-up or call order.
 */
package rs.seldedex.mBanking.util;

import strings.StringLookup;

/**
 * Declares no fields and no constructor, so callers use the static method directly and no instance
 * carries state between calls.
 */
public class ComponentMapper {

    /**
     * Maps a component type key to the class name used for it.
     */
    public static String getClassName(String componentType) {
        // The argument is the receiver of every equals call, so a null componentType throws
        // NullPointerException at this first test instead of reaching the default. String.equals
        // is exact and case-sensitive, so a key differing only in case or surrounding spaces does
        // not match any branch and falls to the final default. Each test calls StringLookup.lookup
        // again at the moment it runs. For example, an input equal to lookup(64564) fails this
        // test, matches the next one, and returns lookup(64565).
        if (componentType.equals(StringLookup.lookup(64562))) {
            // In many single-key branches the result index is one above the key index, as with
            // 64562 and 64563 here. Each branch sets this pairing by hand and nothing computes it,
            // so editing one index does not shift any other mapping.
            return StringLookup.lookup(64563);
        } else if (componentType.equals(StringLookup.lookup(64564))) {
            return StringLookup.lookup(64565);
        } else if (componentType.equals(StringLookup.lookup(64566))) {
            return StringLookup.lookup(64567);
        } else if (componentType.equals(StringLookup.lookup(64568)) || componentType.equals(StringLookup.lookup(64569))) {
            // Either of two keys selects the same result. Because || short-circuits, lookup(64569)
            // is only fetched and compared when the input did not equal lookup(64568). The result
            // index 65029 comes from a separate block near the end of the range, not from next to
            // its keys.
            return StringLookup.lookup(65029);
        } else if (componentType.equals(StringLookup.lookup(64570))) {
            return StringLookup.lookup(64571);
        } else if (componentType.equals(StringLookup.lookup(64572))) {
            return StringLookup.lookup(64573);
        } else if (componentType.equals(StringLookup.lookup(64574))) {
            return StringLookup.lookup(64575);
        } else if (componentType.equals(StringLookup.lookup(64576)) || componentType.equals(StringLookup.lookup(64577))) {
            // Another two-key branch that shares a single result. Either lookup(64576) or
            // lookup(64577) yields lookup(65028).
            return StringLookup.lookup(65028);
        } else if (componentType.equals(StringLookup.lookup(64578))) {
            return StringLookup.lookup(64579);
        } else if (componentType.equals(StringLookup.lookup(64580))) {
            return StringLookup.lookup(64581);
        } else if (componentType.equals(StringLookup.lookup(64582))) {
            return StringLookup.lookup(64583);
        } else if (componentType.equals(StringLookup.lookup(64584))) {
            return StringLookup.lookup(64585);
        } else if (componentType.equals(StringLookup.lookup(64586))) {
            return StringLookup.lookup(64587);
        } else if (componentType.equals(StringLookup.lookup(64588))) {
            return StringLookup.lookup(64589);
        } else if (componentType.equals(StringLookup.lookup(64590)) || componentType.equals(StringLookup.lookup(64591))) {
            // Either lookup(64590) or lookup(64591) yields lookup(65027). Because this branch
            // comes first in the chain, an input equal to lookup(64590) returns here before any
            // later test of that same index runs.
            return StringLookup.lookup(65027);
        } else if (componentType.equals(StringLookup.lookup(64592))) {
            // The result index 64593 is also returned by a later branch that tests 64592 together
            // with 64657. Changing it here without changing it there would make those two keys map
            // to different values.
            return StringLookup.lookup(64593);
        } else if (componentType.equals(StringLookup.lookup(64594))) {
            return StringLookup.lookup(64595);
        } else if (componentType.equals(StringLookup.lookup(64596))) {
            return StringLookup.lookup(64597);
        } else if (componentType.equals(StringLookup.lookup(64598))) {
            return StringLookup.lookup(64599);
        } else if (componentType.equals(StringLookup.lookup(64600))) {
            return StringLookup.lookup(64601);
        } else if (componentType.equals(StringLookup.lookup(64602))) {
            return StringLookup.lookup(64603);
        } else if (componentType.equals(StringLookup.lookup(64604)) || componentType.equals(StringLookup.lookup(64605))) {
            // A two-key branch: lookup(64604) or lookup(64605) yields lookup(65026).
            return StringLookup.lookup(65026);
        } else if (componentType.equals(StringLookup.lookup(64606))) {
            // Several distinct keys share the result index 64607. This branch, the next one, and
            // one key further down the chain (64756) all return it. Changing this index alone
            // splits the key here from the others.
            return StringLookup.lookup(64607);
        } else if (componentType.equals(StringLookup.lookup(64608))) {
            // A separate key index, 64608, returns the same lookup(64607) as the branch above.
            // Keeping them as two branches lets either key be given its own class name later
            // without touching the other.
            return StringLookup.lookup(64607);
        } else if (componentType.equals(StringLookup.lookup(64609))) {
            return StringLookup.lookup(64610);
        } else if (componentType.equals(StringLookup.lookup(64609))) {
            return StringLookup.lookup(64611);
        } else if (componentType.equals(StringLookup.lookup(64612))) {
            // To change the class name for one type, edit only the result index of its branch. The
            // key index must keep resolving to the exact string that callers pass, or that type
            // silently falls through to the default.
            return StringLookup.lookup(64613);
        } else if (componentType.equals(StringLookup.lookup(64614))) {
            return StringLookup.lookup(64615);
        } else if (componentType.equals(StringLookup.lookup(64616))) {
            return StringLookup.lookup(64617);
        } else if (componentType.equals(StringLookup.lookup(64618))) {
            return StringLookup.lookup(64619);
        } else if (componentType.equals(StringLookup.lookup(64620))) {
            return StringLookup.lookup(64621);
        } else if (componentType.equals(StringLookup.lookup(64622))) {
            return StringLookup.lookup(64623);
        } else if (componentType.equals(StringLookup.lookup(64624))) {
            return StringLookup.lookup(64625);
        } else if (componentType.equals(StringLookup.lookup(64626))) {
            return StringLookup.lookup(64627);
        } else if (componentType.equals(StringLookup.lookup(64628))) {
            return StringLookup.lookup(64629);
        } else if (componentType.equals(StringLookup.lookup(64630))) {
            return StringLookup.lookup(64631);
        } else if (componentType.equals(StringLookup.lookup(64632))) {
            return StringLookup.lookup(64633);
        } else if (componentType.equals(StringLookup.lookup(64634))) {
            return StringLookup.lookup(64635);
        } else if (componentType.equals(StringLookup.lookup(64636))) {
            // To add a mapping, insert a branch anywhere before the final else. Matching stops at
            // the first hit, so if the new key index also appears in an existing branch, whichever
            // of the two sits higher in the chain decides the result.
            return StringLookup.lookup(64637);
        } else if (componentType.equals(StringLookup.lookup(64638))) {
            return StringLookup.lookup(64639);
        } else if (componentType.equals(StringLookup.lookup(64640))) {
            return StringLookup.lookup(64641);
        } else if (componentType.equals(StringLookup.lookup(64642))) {
            return StringLookup.lookup(64643);
        } else if (componentType.equals(StringLookup.lookup(64644))) {
            return StringLookup.lookup(64645);
        } else if (componentType.equals(StringLookup.lookup(64646))) {
            return StringLookup.lookup(64647);
        } else if (componentType.equals(StringLookup.lookup(64648))) {
            return StringLookup.lookup(64649);
        } else if (componentType.equals(StringLookup.lookup(64650))) {
            return StringLookup.lookup(64651);
        } else if (componentType.equals(StringLookup.lookup(64652))) {
            return StringLookup.lookup(64653);
        } else if (componentType.equals(StringLookup.lookup(64654))) {
            return StringLookup.lookup(64655);
        } else if (componentType.equals(StringLookup.lookup(64590))) {
            return StringLookup.lookup(64656);
        } else if (componentType.equals(StringLookup.lookup(64592)) || componentType.equals(StringLookup.lookup(64657))) {
            // Returns the same index, 64593, as the earlier single-key test on 64592. This keeps
            // the alternative key 64657 consistent with that mapping.
            return StringLookup.lookup(64593);
        } else if (componentType.equals(StringLookup.lookup(64658))) {
            return StringLookup.lookup(64659);
        } else if (componentType.equals(StringLookup.lookup(64660)) || componentType.equals(StringLookup.lookup(64661))) {
            // A two-key branch: lookup(64660) or lookup(64661) yields lookup(65025), the lowest
            // index of that separate result block.
            return StringLookup.lookup(65025);
        } else if (componentType.equals(StringLookup.lookup(64662))) {
            return StringLookup.lookup(64663);
        } else if (componentType.equals(StringLookup.lookup(64664))) {
            return StringLookup.lookup(64665);
        } else if (componentType.equals(StringLookup.lookup(64666))) {
            return StringLookup.lookup(64667);
        } else if (componentType.equals(StringLookup.lookup(64668))) {
            return StringLookup.lookup(64669);
        } else if (componentType.equals(StringLookup.lookup(64670))) {
            return StringLookup.lookup(64671);
        } else if (componentType.equals(StringLookup.lookup(64672))) {
            return StringLookup.lookup(64673);
        } else if (componentType.equals(StringLookup.lookup(64674))) {
            return StringLookup.lookup(64675);
        } else if (componentType.equals(StringLookup.lookup(64676))) {
            // Each failed test costs one lookup call and one string comparison. A key matched this
            // far down pays for every test above it, and an unknown key pays for all of them
            // before reaching the default.
            return StringLookup.lookup(64677);
        } else if (componentType.equals(StringLookup.lookup(64678))) {
            return StringLookup.lookup(64679);
        } else if (componentType.equals(StringLookup.lookup(64680))) {
            return StringLookup.lookup(64681);
        } else if (componentType.equals(StringLookup.lookup(64682))) {
            return StringLookup.lookup(64683);
        } else if (componentType.equals(StringLookup.lookup(64684))) {
            return StringLookup.lookup(64685);
        } else if (componentType.equals(StringLookup.lookup(64686))) {
            return StringLookup.lookup(64687);
        } else if (componentType.equals(StringLookup.lookup(64688))) {
            return StringLookup.lookup(64689);
        } else if (componentType.equals(StringLookup.lookup(64690))) {
            return StringLookup.lookup(64691);
        } else if (componentType.equals(StringLookup.lookup(64692))) {
            return StringLookup.lookup(64693);
        } else if (componentType.equals(StringLookup.lookup(64694))) {
            return StringLookup.lookup(64695);
        } else if (componentType.equals(StringLookup.lookup(64696))) {
            return StringLookup.lookup(64697);
        } else if (componentType.equals(StringLookup.lookup(64698))) {
            // From here on the branches drop their braces. Each else still binds to the if just
            // before it, so the chain keeps its single top-to-bottom order. Further down, two keys
            // (64785 and 64787) share the result 64786. The closing else returns lookup(65024) for
            // any non-null input that matched no key, so the method returns that value rather than
            // null or an exception. Callers that need to tell an unknown type apart from a real
            // one have to compare the result against that lookup.
            return StringLookup.lookup(64699);
        } else if (componentType.equals(StringLookup.lookup(64700)))
            return StringLookup.lookup(64701);
        else if (componentType.equals(StringLookup.lookup(64702)))
            return StringLookup.lookup(64703);
        else if (componentType.equals(StringLookup.lookup(64704)))
            return StringLookup.lookup(64705);
        else if (componentType.equals(StringLookup.lookup(64706)))
            return StringLookup.lookup(64707);
        else if (componentType.equals(StringLookup.lookup(64708)))
            return StringLookup.lookup(64709);
        else if (componentType.equals(StringLookup.lookup(64710)))
            return StringLookup.lookup(64711);
        else if (componentType.equals(StringLookup.lookup(64712)))
            return StringLookup.lookup(64713);
        else if (componentType.equals(StringLookup.lookup(64714)))
            return StringLookup.lookup(64715);
        else if (componentType.equals(StringLookup.lookup(64716)))
            return StringLookup.lookup(64717);
        else if (componentType.equals(StringLookup.lookup(64718)))
            return StringLookup.lookup(64719);
        else if (componentType.equals(StringLookup.lookup(64720)))
            return StringLookup.lookup(64721);
        else if (componentType.equals(StringLookup.lookup(64722)))
            return StringLookup.lookup(64723);
        else if (componentType.equals(StringLookup.lookup(64724)))
            return StringLookup.lookup(64725);
        else if (componentType.equals(StringLookup.lookup(64726)))
            return StringLookup.lookup(64727);
        else if (componentType.equals(StringLookup.lookup(64728)))
            return StringLookup.lookup(64729);
        else if (componentType.equals(StringLookup.lookup(64730)))
            return StringLookup.lookup(64731);
        else if (componentType.equals(StringLookup.lookup(64732)))
            return StringLookup.lookup(64733);
        else if (componentType.equals(StringLookup.lookup(64734)))
            return StringLookup.lookup(64735);
        else if (componentType.equals(StringLookup.lookup(64736)))
            return StringLookup.lookup(64737);
        else if (componentType.equals(StringLookup.lookup(64738)))
            return StringLookup.lookup(64739);
        else if (componentType.equals(StringLookup.lookup(64740)))
            return StringLookup.lookup(64741);
        else if (componentType.equals(StringLookup.lookup(64742)))
            return StringLookup.lookup(64743);
        else if (componentType.equals(StringLookup.lookup(64744)))
            return StringLookup.lookup(64745);
        else if (componentType.equals(StringLookup.lookup(64746)))
            return StringLookup.lookup(64747);
        else if (componentType.equals(StringLookup.lookup(64748)))
            return StringLookup.lookup(64749);
        else if (componentType.equals(StringLookup.lookup(64750)))
            return StringLookup.lookup(64751);
        else if (componentType.equals(StringLookup.lookup(64752)))
            return StringLookup.lookup(64753);
        else if (componentType.equals(StringLookup.lookup(64754)))
            return StringLookup.lookup(64755);
        else if (componentType.equals(StringLookup.lookup(64756)))
            return StringLookup.lookup(64607);
        else if (componentType.equals(StringLookup.lookup(64757)))
            return StringLookup.lookup(64758);
        else if (componentType.equals(StringLookup.lookup(64759)))
            return StringLookup.lookup(64760);
        else if (componentType.equals(StringLookup.lookup(64761)))
            return StringLookup.lookup(64762);
        else if (componentType.equals(StringLookup.lookup(64763)))
            return StringLookup.lookup(64764);
        else if (componentType.equals(StringLookup.lookup(64765)))
            return StringLookup.lookup(64766);
        else if (componentType.equals(StringLookup.lookup(64767)))
            return StringLookup.lookup(64768);
        else if (componentType.equals(StringLookup.lookup(64769)))
            return StringLookup.lookup(64770);
        else if (componentType.equals(StringLookup.lookup(64771)))
            return StringLookup.lookup(64772);
        else if (componentType.equals(StringLookup.lookup(64773)))
            return StringLookup.lookup(64774);
        else if (componentType.equals(StringLookup.lookup(64775)))
            return StringLookup.lookup(64776);
        else if (componentType.equals(StringLookup.lookup(64777)))
            return StringLookup.lookup(64778);
        else if (componentType.equals(StringLookup.lookup(64779)))
            return StringLookup.lookup(64780);
        else if (componentType.equals(StringLookup.lookup(64781)))
            return StringLookup.lookup(64782);
        else if (componentType.equals(StringLookup.lookup(64783)))
            return StringLookup.lookup(64784);
        else if (componentType.equals(StringLookup.lookup(64785)))
            return StringLookup.lookup(64786);
        else if (componentType.equals(StringLookup.lookup(64787)))
            return StringLookup.lookup(64786);
        else if (componentType.equals(StringLookup.lookup(64788)))
            return StringLookup.lookup(64789);
        else if (componentType.equals(StringLookup.lookup(64790)))
            return StringLookup.lookup(64791);
        else if (componentType.equals(StringLookup.lookup(64792)))
            return StringLookup.lookup(64793);
        else if (componentType.equals(StringLookup.lookup(64794)))
            return StringLookup.lookup(64795);
        else if (componentType.equals(StringLookup.lookup(64796)))
            return StringLookup.lookup(64797);
        else if (componentType.equals(StringLookup.lookup(64798)))
            return StringLookup.lookup(64799);
        else if (componentType.equals(StringLookup.lookup(64800)))
            return StringLookup.lookup(64801);
        else if (componentType.equals(StringLookup.lookup(64802)))
            return StringLookup.lookup(64803);
        else if (componentType.equals(StringLookup.lookup(64804)))
            return StringLookup.lookup(64805);
        else if (componentType.equals(StringLookup.lookup(64806)))
            return StringLookup.lookup(64807);
        else if (componentType.equals(StringLookup.lookup(64808)))
            return StringLookup.lookup(64809);
        else if (componentType.equals(StringLookup.lookup(64810)))
            return StringLookup.lookup(64811);
        else if (componentType.equals(StringLookup.lookup(64812)))
            return StringLookup.lookup(64813);
        else if (componentType.equals(StringLookup.lookup(64814)))
            return StringLookup.lookup(64815);
        else if (componentType.equals(StringLookup.lookup(64816)))
            return StringLookup.lookup(64817);
        else if (componentType.equals(StringLookup.lookup(64818)))
            return StringLookup.lookup(64819);
        else if (componentType.equals(StringLookup.lookup(64820)))
            return StringLookup.lookup(64821);
        else if (componentType.equals(StringLookup.lookup(64822)))
            return StringLookup.lookup(64823);
        else if (componentType.equals(StringLookup.lookup(64824)))
            return StringLookup.lookup(64825);
        else if (componentType.equals(StringLookup.lookup(64826)))
            return StringLookup.lookup(64827);
        else if (componentType.equals(StringLookup.lookup(64828)))
            return StringLookup.lookup(64829);
        else if (componentType.equals(StringLookup.lookup(64830)))
            return StringLookup.lookup(64831);
        else if (componentType.equals(StringLookup.lookup(64832)))
            return StringLookup.lookup(64833);
        else if (componentType.equals(StringLookup.lookup(64834)))
            return StringLookup.lookup(64835);
        else if (componentType.equals(StringLookup.lookup(64836)))
            return StringLookup.lookup(64837);
        else if (componentType.equals(StringLookup.lookup(64838)))
            return StringLookup.lookup(64839);
        else if (componentType.equals(StringLookup.lookup(64840)))
            return StringLookup.lookup(64841);
        else if (componentType.equals(StringLookup.lookup(64842)))
            return StringLookup.lookup(64843);
        else if (componentType.equals(StringLookup.lookup(64844)))
            return StringLookup.lookup(64845);
        else if (componentType.equals(StringLookup.lookup(64846)))
            return StringLookup.lookup(64847);
        else if (componentType.equals(StringLookup.lookup(64848)))
            return StringLookup.lookup(64849);
        else if (componentType.equals(StringLookup.lookup(64850)))
            return StringLookup.lookup(64851);
        else if (componentType.equals(StringLookup.lookup(64852)))
            return StringLookup.lookup(64853);
        else if (componentType.equals(StringLookup.lookup(64854)))
            return StringLookup.lookup(64855);
        else if (componentType.equals(StringLookup.lookup(64856)))
            return StringLookup.lookup(64857);
        else if (componentType.equals(StringLookup.lookup(64858)))
            return StringLookup.lookup(64859);
        else if (componentType.equals(StringLookup.lookup(64860)))
            return StringLookup.lookup(64861);
        else if (componentType.equals(StringLookup.lookup(64862)))
            return StringLookup.lookup(64863);
        else if (componentType.equals(StringLookup.lookup(64864)))
            return StringLookup.lookup(64865);
        else if (componentType.equals(StringLookup.lookup(64866)))
            return StringLookup.lookup(64867);
        else if (componentType.equals(StringLookup.lookup(64868)))
            return StringLookup.lookup(64869);
        else if (componentType.equals(StringLookup.lookup(64870)))
            return StringLookup.lookup(64871);
        else if (componentType.equals(StringLookup.lookup(64872)))
            return StringLookup.lookup(64873);
        else if (componentType.equals(StringLookup.lookup(64874)))
            return StringLookup.lookup(64875);
        else if (componentType.equals(StringLookup.lookup(64876)))
            return StringLookup.lookup(64877);
        else if (componentType.equals(StringLookup.lookup(64878)))
            return StringLookup.lookup(64879);
        else if (componentType.equals(StringLookup.lookup(64880)))
            return StringLookup.lookup(64881);
        else if (componentType.equals(StringLookup.lookup(64882)))
            return StringLookup.lookup(64883);
        else if (componentType.equals(StringLookup.lookup(64884)))
            return StringLookup.lookup(64885);
        else if (componentType.equals(StringLookup.lookup(64886)))
            return StringLookup.lookup(64887);
        else if (componentType.equals(StringLookup.lookup(64888)))
            return StringLookup.lookup(64889);
        else if (componentType.equals(StringLookup.lookup(64890)))
            return StringLookup.lookup(64891);
        else if (componentType.equals(StringLookup.lookup(64892)))
            return StringLookup.lookup(64893);
        else if (componentType.equals(StringLookup.lookup(64894)))
            return StringLookup.lookup(64895);
        else if (componentType.equals(StringLookup.lookup(64896)))
            return StringLookup.lookup(64897);
        else if (componentType.equals(StringLookup.lookup(64894)))
            return StringLookup.lookup(64895);
        else if (componentType.equals(StringLookup.lookup(64896)))
            return StringLookup.lookup(64897);
        else if (componentType.equals(StringLookup.lookup(64898)))
            return StringLookup.lookup(64899);
        else if (componentType.equals(StringLookup.lookup(64900)))
            return StringLookup.lookup(64901);
        else if (componentType.equals(StringLookup.lookup(64902)))
            return StringLookup.lookup(64903);
        else if (componentType.equals(StringLookup.lookup(64904)))
            return StringLookup.lookup(64905);
        else if (componentType.equals(StringLookup.lookup(64906)))
            return StringLookup.lookup(64907);
        else if (componentType.equals(StringLookup.lookup(64908)))
            return StringLookup.lookup(64909);
        else if (componentType.equals(StringLookup.lookup(64910)))
            return StringLookup.lookup(64911);
        else if (componentType.equals(StringLookup.lookup(64912)))
            return StringLookup.lookup(64913);
        else if (componentType.equals(StringLookup.lookup(64914)))
            return StringLookup.lookup(64915);
        else if (componentType.equals(StringLookup.lookup(64916)))
            return StringLookup.lookup(64917);
        else if (componentType.equals(StringLookup.lookup(64918)))
            return StringLookup.lookup(64919);
        else if (componentType.equals(StringLookup.lookup(64920)))
            return StringLookup.lookup(64921);
        else if (componentType.equals(StringLookup.lookup(64922)))
            return StringLookup.lookup(64923);
        else if (componentType.equals(StringLookup.lookup(64924)))
            return StringLookup.lookup(64925);
        else if (componentType.equals(StringLookup.lookup(64926)))
            return StringLookup.lookup(64927);
        else if (componentType.equals(StringLookup.lookup(64928)))
            return StringLookup.lookup(64929);
        else if (componentType.equals(StringLookup.lookup(64930)))
            return StringLookup.lookup(64931);
        else if (componentType.equals(StringLookup.lookup(64932)))
            return StringLookup.lookup(64933);
        else if (componentType.equals(StringLookup.lookup(64934)))
            return StringLookup.lookup(64935);
        else if (componentType.equals(StringLookup.lookup(64936)))
            return StringLookup.lookup(64937);
        else if (componentType.equals(StringLookup.lookup(64938)))
            return StringLookup.lookup(64939);
        else if (componentType.equals(StringLookup.lookup(64940)))
            return StringLookup.lookup(64941);
        else if (componentType.equals(StringLookup.lookup(64942)))
            return StringLookup.lookup(64943);
        else if (componentType.equals(StringLookup.lookup(64944)))
            return StringLookup.lookup(64945);
        else if (componentType.equals(StringLookup.lookup(64946)))
            return StringLookup.lookup(64947);
        else if (componentType.equals(StringLookup.lookup(64948)))
            return StringLookup.lookup(64949);
        else if (componentType.equals(StringLookup.lookup(64950)))
            return StringLookup.lookup(64951);
        else if (componentType.equals(StringLookup.lookup(64952)))
            return StringLookup.lookup(64953);
        else if (componentType.equals(StringLookup.lookup(64954)))
            return StringLookup.lookup(64955);
        else if (componentType.equals(StringLookup.lookup(64956)))
            return StringLookup.lookup(64957);
        else if (componentType.equals(StringLookup.lookup(64958)))
            return StringLookup.lookup(64959);
        else if (componentType.equals(StringLookup.lookup(64960)))
            return StringLookup.lookup(64961);
        else if (componentType.equals(StringLookup.lookup(64962)))
            return StringLookup.lookup(64963);
        else if (componentType.equals(StringLookup.lookup(64964)))
            return StringLookup.lookup(64965);
        else if (componentType.equals(StringLookup.lookup(64966)))
            return StringLookup.lookup(64967);
        else if (componentType.equals(StringLookup.lookup(64968)))
            return StringLookup.lookup(64969);
        else if (componentType.equals(StringLookup.lookup(64970)))
            return StringLookup.lookup(64971);
        else if (componentType.equals(StringLookup.lookup(64972)))
            return StringLookup.lookup(64973);
        else if (componentType.equals(StringLookup.lookup(64974)))
            return StringLookup.lookup(64975);
        else if (componentType.equals(StringLookup.lookup(64976)))
            return StringLookup.lookup(64977);
        else if (componentType.equals(StringLookup.lookup(64978)))
            return StringLookup.lookup(64979);
        else if (componentType.equals(StringLookup.lookup(64980)))
            return StringLookup.lookup(64981);
        else if (componentType.equals(StringLookup.lookup(64982)))
            return StringLookup.lookup(64983);
        else if (componentType.equals(StringLookup.lookup(64984)))
            return StringLookup.lookup(64985);
        else if (componentType.equals(StringLookup.lookup(64986)))
            return StringLookup.lookup(64987);
        else if (componentType.equals(StringLookup.lookup(64988)))
            return StringLookup.lookup(64989);
        else if (componentType.equals(StringLookup.lookup(64990)))
            return StringLookup.lookup(64991);
        else if (componentType.equals(StringLookup.lookup(64992)))
            return StringLookup.lookup(64993);
        else if (componentType.equals(StringLookup.lookup(64994)))
            return StringLookup.lookup(64995);
        else if (componentType.equals(StringLookup.lookup(64996)))
            return StringLookup.lookup(64997);
        else if (componentType.equals(StringLookup.lookup(64998)))
            return StringLookup.lookup(64999);
        else if (componentType.equals(StringLookup.lookup(65000)))
            return StringLookup.lookup(65001);
        else if (componentType.equals(StringLookup.lookup(65002)))
            return StringLookup.lookup(65003);
        else if (componentType.equals(StringLookup.lookup(65004)))
            return StringLookup.lookup(65005);
        else if (componentType.equals(StringLookup.lookup(65006)))
            return StringLookup.lookup(65007);
        else if (componentType.equals(StringLookup.lookup(65008)))
            return StringLookup.lookup(65009);
        else if (componentType.equals(StringLookup.lookup(65010)))
            return StringLookup.lookup(65011);
        else if (componentType.equals(StringLookup.lookup(65012)))
            return StringLookup.lookup(65013);
        else if (componentType.equals(StringLookup.lookup(65014)))
            return StringLookup.lookup(65015);
        else if (componentType.equals(StringLookup.lookup(65016)))
            return StringLookup.lookup(65017);
        else if (componentType.equals(StringLookup.lookup(65018)))
            return StringLookup.lookup(65019);
        else if (componentType.equals(StringLookup.lookup(65020)))
            return StringLookup.lookup(65021);
        else if (componentType.equals(StringLookup.lookup(65022)))
            return StringLookup.lookup(65023);
        else return StringLookup.lookup(65024);
    }


}
