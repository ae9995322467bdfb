package com.calvilia.maxxisscan.adapter;

import com.calvilia.maxxisscan.entity.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The permissions screen's former tree of Nodes; the screen keeps a field of it but lists its
 * permissions through PermissionsAdapter.
 */
public class TreeAdapter {
    /**
     * Starts empty; nothing in this class fills it.
     */
    protected List<Node> mNodes = new ArrayList<>();
}
