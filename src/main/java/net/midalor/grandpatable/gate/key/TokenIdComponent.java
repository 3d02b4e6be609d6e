/*
 * Component that tags a key token entity with the one-character id handed to a holder on pickup.
 */
package net.midalor.grandpatable.gate.key;

import net.midalor.engine.ecs.core.Component;
import net.midalor.util.Copyable;

public class TokenIdComponent implements Component, Copyable {

    char tokenId;

    public TokenIdComponent(char tokenId) {
        this.tokenId = tokenId;
    }

    public char getTokenId() {
        return tokenId;
    }

    @Override
    public Object copy() {
        return new TokenIdComponent(tokenId);
    }
}
