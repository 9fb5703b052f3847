// Sustituto (stand-in) del SDK de anuncios: no sirve ningún anuncio.
package com.google.ads;

/** Un anuncio, tal como lo reciben los métodos de AdListener. */
public interface Ad {
}
