package com.welvavik.cozycauldron.item;

/** Marker interface for items that can be used inside Manifold Space. */
public interface ManifoldToolItem { }
