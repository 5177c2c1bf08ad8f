package com.ralvovio.demo;

/** Signs a user up and in on the stand-in panel through ApiClient, lists the plans and opens a ticket. */
public class Example {
    public static void main(String[] args) throws Exception {
        PanelServer panel = PanelServer.start();
        ApiService api = ApiClient.create(panel.baseUrl());
        String email = "ann@example.org";
        api.sendVerificationCode(email, null).blockingFirst();
        System.out.println("Sign-up: " + api.register(email, "Ann", "secret", "secret", null, null, null,
                panel.mailedCode(email), null, null, null, null).blockingFirst());
        System.out.println("Sign-in: " + api.login(email, "secret", null, null, null, null, null).blockingFirst());
        System.out.println("Plans: " + api.getPlans().blockingFirst());
        System.out.println("Ticket: " + api.createTicket("Hello", "First ticket").blockingFirst());
        System.out.println("Tickets: " + api.getTickets().blockingFirst());
        panel.stop();
    }
}
