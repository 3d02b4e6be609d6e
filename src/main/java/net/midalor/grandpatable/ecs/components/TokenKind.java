/*
 * Stateless marker component; entities are tagged by its type alone.
 */
package net.midalor.grandpatable.ecs.components;

import net.midalor.engine.ecs.core.Component;

public class TokenKind implements Component {
    public TokenKind() {
    }
}
