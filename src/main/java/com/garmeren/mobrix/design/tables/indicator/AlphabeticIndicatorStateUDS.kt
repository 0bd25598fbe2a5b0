/*
 * Keeps the selected letter of an alphabetic indicator in Compose state and keeps it in step with
 * a lazy list in both directions. synchronizeListWithIndicator works out the letter of the first
 * visible item and selects it unless a drag is under way. When the selected index changes, it
 * scrolls the list to the first item with that letter. The drag callbacks step a DraggingState
 * that drives showLetterIndicator, and Saver stores the alphabet and letter so they survive
 * recreation.
 */
package com.garmeren.mobrix.design.tables.indicator

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AlphabeticIndicatorStateUDS(
    initialChar: Char,
    initialAlphabet: List<Char>
) {
    data class Current(val index: Int, val letter: Char)

    /**
     * The index comes from indexOf, so a starting letter missing from the alphabet gives index -1;
     * 'A' over A..Z gives index 0.
     */
    internal var current: Current by mutableStateOf(Current(initialAlphabet.indexOf(initialChar), initialChar))
        private set

    internal var alphabet by mutableStateOf(initialAlphabet)
        private set

    val selectedLetter by derivedStateOf {
        current.letter
    }

    private var draggingState: DraggingState by mutableStateOf(DraggingState.None)

    internal val showLetterIndicator: Boolean by derivedStateOf {
        draggingState.showLetterIndicator
    }

    /**
     * A letter outside the alphabet is ignored and the selection stays as it was.
     */
    fun snapTo(c: Char){
        when(c){
            in alphabet -> {
                val index = alphabet.indexOf(c)
                current = Current(index = index, letter = c)
            }
            else ->{}
        }
    }

    /**
     * An index that is negative, too large or on an empty alphabet is ignored.
     */
    internal fun setIndex(index: Int) {
        when(index) {
            in 0..alphabet.size - 1 -> {
                val c = alphabet[index]
                current = Current(index = index, letter = c)
            }
            else -> {}
        }
    }

    @Composable
    fun <T> synchronizeListWithIndicator(
        lazyListState: LazyListState,
        listItems: List<T>,
        mapItemToAlphabeticRegisterLetter: (T) -> Char
    ) {
        // Alphabet index of the letter belonging to the first visible list item
        val listAlphabetIndex by remember(listItems) {
            derivedStateOf {
                when {
                    alphabet.isEmpty() || listItems.isEmpty() -> null
                    else -> {
                        // getOrNull yields null when the first visible index lies past listItems,
                        // and a letter missing from the alphabet gives -1, which setIndex ignores.
                        when(val firstItem = listItems.getOrNull(lazyListState.firstVisibleItemIndex)) {
                            null -> null
                            else -> {
                                val char = mapItemToAlphabeticRegisterLetter(firstItem)
                                alphabet.indexOf(char)
                            }
                        }

                    }
                }
            }
        }

        LaunchedEffect(listAlphabetIndex) {
            // Skipping updates while dragging stops the list's scroll position from overwriting
            // the letter the user is dragging to.
            if (draggingState != DraggingState.Dragging) {
                listAlphabetIndex?.let {
                    setIndex(it)
                }
            }
        }



        val scope = rememberCoroutineScope()
        // This runs on index changes only, and it scrolls to the first item with the selected
        // letter; for example, selecting 'C' scrolls to the first 'C' item, and if no item
        // matches, the list stays where it is.
        LaunchedEffect(current.index){
            val selectedItemIndex = listItems.indexOfFirst { s: T ->
                mapItemToAlphabeticRegisterLetter(s) == current.letter
            }
            scope.launch {
                when(selectedItemIndex) {
                    -1 -> {}
                    else -> {
                        lazyListState.scrollToItem(selectedItemIndex)
                    }
                }
            }
        }
    }

    internal fun onDragStart() {
        draggingState = DraggingState.Dragging
    }

    /**
     * The state moves to AfterDragging, then to AfterDragging2 after 400 ms, then back to None
     * after 1600 ms more, unless a new drag has set Dragging in the meantime.
     */
    internal suspend fun onDragEnd() {
        draggingState = DraggingState.AfterDragging
        delay(400)
        draggingState = DraggingState.AfterDragging2
        delay(1600)
        when (draggingState) {
            DraggingState.AfterDragging,DraggingState.AfterDragging2  -> {
                draggingState = DraggingState.None
            }
            else -> {
            }
        }
    }

    companion object{
        // Saved as the alphabet followed by the current letter
        fun Saver(): Saver<AlphabeticIndicatorStateUDS, Any> = listSaver(
            save = { state: AlphabeticIndicatorStateUDS -> state.alphabet + state.current.letter },
            restore = { state: List<Char> ->
                AlphabeticIndicatorStateUDS(
                    state.last(),
                    state.dropLast(1)
                )
            }
        )
    }
}
