package WelsaNix.RistoDroid; public class menucombinatofrm {}
