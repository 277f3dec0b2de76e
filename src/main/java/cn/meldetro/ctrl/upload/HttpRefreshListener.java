/*
 * Registers under "ASSISTANT_HTTP" when built; each run empties the card list and saves it,
 * without recounting or notifying.
 */
package cn.meldetro.ctrl.upload;

class HttpRefreshListener implements Runnable {
    final CardManager manager;
    
    public HttpRefreshListener(CardManager manager) {
        this.manager = manager;
        manager.app.helperHolder.register("ASSISTANT_HTTP", 0, this);
    }
    
    @Override
    public void run() {
        manager.cards.clear();
        manager.saveCards();
    }
}
