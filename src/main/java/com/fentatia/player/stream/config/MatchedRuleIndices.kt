package com.fentatia.player.stream.config

import java.util.Stack

/**
 * A tree representing matching rules paths.
 */
class MatchedRuleIndices {
    private var matchedRules: String? = null

    private val stack = Stack<Node>()

    // This root node of this rule node tree acts as the anchor for the entire ruleset.
    private val root = Node()

    /**
     * Appends a value to the current parent node.
     */
    fun append(index: Int) {
        // Requires an earlier push(); on an empty stack, peek throws EmptyStackException.
        stack.peek().subNodes.add(Node(index.toString()))

        /**
         * Invalidate the current stringified representation of the node tree so that it can be
         * regenerated when [toString] is called.
         */
        matchedRules = null
    }

    /**
     * Pushes a sub rule onto the stack.
     */
    fun push() {
        // If the stack is empty, then push the root node onto the stack.
        if (stack.isEmpty()) {
            stack.push(root)
            return
        }

        // After the first push, each push descends into the most recently appended node. With no
        // append since, last() throws NoSuchElementException.
        val lastSubNode = stack.peek().subNodes.last()
        /**
         * Pushes the node that was last appended. In this case, it should always be a parent node
         * representing a matched rule that has sub rules.
         */
        stack.push(lastSubNode)

        /**
         * Invalidate the current stringified representation of the node tree so that it can be
         * regenerated when [toString] is called.
         */
        matchedRules = null
    }

    /**
     * Pops the last sub rule off the stack.
     */
    fun pop() {
        // Popping leaves the tree unchanged, so the cached string stays valid.
        stack.pop()
    }

    /**
     * The call sequence push(), append(0), push(), append(1), append(2), pop(), append(3) yields
     * "[0[1,2],3]". With nothing appended, root prints as an empty string.
     */
    override fun toString(): String {
        if (matchedRules == null) {
            // Replace spaces with empty characters in the string representation of the rule nodes tree.
            matchedRules = root.toString().replace(" ", "")
        }

        return matchedRules ?: "[]"
    }

    /**
     * A class representing a node in a tree structure.
     */
    internal class Node constructor(
            val value: String? = null,
            val subNodes: MutableList<Node> = ArrayList()
    ) {
        override fun toString(): String {
            return "${value.orEmpty()}${if (subNodes.isNotEmpty()) subNodes.toString() else ""}"
        }
    }
}
